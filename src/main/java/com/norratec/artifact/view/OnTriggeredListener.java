package com.norratec.artifact.view;

/** Interface definition for a callback to be invoked when a trigger fires.
 * 
 */
public interface OnTriggeredListener {
	
	/**
	 * Takes no arguments and carries no data about the trigger.
	 */
	void onTriggered();
	
}
