/*
 * Square fragment that sets index to 1 through setIndex.
 */
package com.norratec.artifact.fragment;

public class SquareChoiceFragment extends BaseSquareFragment{

	@Override
	protected void setIndex() {
		index=1;
	}

}
