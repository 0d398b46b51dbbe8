package com.norratec.artifact.view;

/**
 * Interface definition for a callback to be invoked when the user selects a position.
 * 
 * */
public interface OnPositionSelectedListener {
	
	/**
	 * 当用户选中某个position后调用
	 * */
	void onPositionSelected(int position);
	
}
