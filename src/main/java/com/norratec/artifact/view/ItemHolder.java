/*
 * Plain holder that pairs an item view with its parent, a selection flag and a free tag.
 */
package com.norratec.artifact.view;

import android.view.View;
import android.view.ViewGroup;

class ItemHolder {
	public ViewGroup parent;
	public View view;
	public boolean selected;

	public Object tag;


}
