/*
 * Scrolls the comment list of SquareDetailActivity so that position 1 is selected, for posting as
 * a Runnable.
 */
package com.norratec.artifact.activity;

/**
 * 回到顶部Runnable
 */
class ScrollToFirstRunnable implements Runnable {
	final SquareDetailActivity activity;

	ScrollToFirstRunnable(SquareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.commentListView.setSelection(1);
	}
}
