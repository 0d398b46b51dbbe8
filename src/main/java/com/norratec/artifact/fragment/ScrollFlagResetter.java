/*
 * Delayed task posted by TabPageChangeListener that sets the owning fragment's autoSwitchEnabled
 * flag back to true.
 */
package com.norratec.artifact.fragment;

class ScrollFlagResetter implements Runnable {
	final TabPageChangeListener listener;

	ScrollFlagResetter(TabPageChangeListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.fragment.autoSwitchEnabled = true;
	}
}
