/*
 * Square fragment that sets index to 2 through setIndex.
 */
package com.norratec.artifact.fragment;

public class SquareNewestFragment extends BaseSquareFragment {

	@Override
	protected void setIndex() {
		index = 2;
	}

}
