/*
 * Gives searchInput focus, then calls activity.showKeyboard, in that order.
 */
package com.norratec.artifact.activity;

class ShowKeyboardRunnable implements Runnable {
	final AddImageLabelActivity activity;

	ShowKeyboardRunnable(AddImageLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//启动EditText内容编辑功能
		activity.searchInput.requestFocus();
		activity.showKeyboard();
	}
}
