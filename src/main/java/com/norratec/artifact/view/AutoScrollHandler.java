/*
 * Handler that moves the AutoScrollGallery one item to the right for each message it receives, by
 * sending it a one-pixel scroll and then a right D-pad key press.
 */
package com.norratec.artifact.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class AutoScrollHandler extends Handler{

	final AutoScrollGallery gallery;
	
	AutoScrollHandler(AutoScrollGallery gallery){
		this.gallery = gallery;
		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 模拟往右滑动
		gallery.onScroll(null, null, 1, 0);
		// The key press with a null event is what moves the gallery by one item.
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

}
