/*
 * Runnable that requests a new layout pass of the list view when run, for posting as a later task.
 */
package com.norratec.artifact.view;

class RequestLayoutRunnable implements Runnable {

	final FilterHorizontalListView listView;

	RequestLayoutRunnable(FilterHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
