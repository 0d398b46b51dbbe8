/*
 * Turns GestureDetector callbacks into FilterHorizontalListView behaviour. Down and fling go
 * straight to the list, scrolls shift nextX and request a layout, and taps and long presses are
 * mapped to the child under the finger and reported as adapter positions. Item callbacks are
 * skipped while touchBlocked is set.
 */
package com.norratec.artifact.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FilterHorizontalListView listView;
	
	ListGestureListener(FilterHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.clearPressedState();
		// A negative index means no child lies under the press.
		int childIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (childIndex >= 0 && !listView.touchBlocked) {
			View v = listView.getChildAt(childIndex);
			AdapterView.OnItemLongClickListener onItemLongClickListener = listView.getOnItemLongClickListener();
			if (onItemLongClickListener != null) {
				// Position is firstPosition plus the child index; for example, first 10 and child
				// 2 give 12.
				int pos = listView.firstPosition + childIndex;
				if (onItemLongClickListener.onItemLongClick(listView, v, pos, listView.adapter.getItemId(pos))) {
					// Haptic feedback is given only when the listener returns true to say it
					// handled the long press.
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listView.setTouchScrolling(true);
		listView.setCurrentScrollState(FilterHorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.clearPressedState();
		// A positive distanceX, with the finger moving left, increases nextX. The views move at
		// the requested layout.
		listView.nextX += (int)distanceX;
		listView.updateOverscroll(Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		listView.clearPressedState();		
		AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
		int childIndex = listView.getChildIndex((int) event.getX(), (int) event.getY());
		if (childIndex >= 0 && !listView.touchBlocked) {
			View v = listView.getChildAt(childIndex);
			int pos = listView.firstPosition + childIndex;
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(listView, v, pos, listView.adapter.getItemId(pos));
				return true;
			}
		}
		// The whole-view click fires only when no item listener took the tap.
		if(listView.onClickListener != null && listView.touchBlocked == false){
			listView.onClickListener.onClick(listView);
		}
		return false;
	}

}
