/*
 * Focuses searchInput before asking the activity to show the keyboard, so typing goes to that
 * field.
 */
package com.norratec.artifact.activity;

class ShowKeyboardDelayedRunnable implements Runnable {
	final AddImageLabelActivity activity;

	ShowKeyboardDelayedRunnable(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchInput.requestFocus();
		activity.showKeyboard();
	}
}
