/*
 * Passes adapter notifications to FilterHorizontalListView. A change marks the data dirty, and an
 * invalidation resets the view. Both clear the pressed state and the low-data notice, then redraw
 * and request a new layout.
 */
package com.norratec.artifact.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	final FilterHorizontalListView listView;

	ListDataObserver(FilterHorizontalListView listHorizontalListView) {
		this.listView = listHorizontalListView;
	}

	@Override
	public void onChanged() {
		listView.dataChanged = true;
		listView.hasNotifiedLowData = false;
		listView.clearPressedState();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.hasNotifiedLowData = false;
		listView.clearPressedState();
		listView.resetView();
		listView.invalidate();
		listView.requestLayout();
	}
	
	

}
