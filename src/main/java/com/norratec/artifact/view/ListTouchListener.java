/*
 * Touch listener that passes every event on the view to the list's gesture detector and returns
 * whether the detector used it.
 */
package com.norratec.artifact.view;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

	final FilterHorizontalListView listView;

	ListTouchListener(FilterHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event); 
	}
	
}
