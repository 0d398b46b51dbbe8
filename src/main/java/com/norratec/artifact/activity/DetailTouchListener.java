/*
 * Hides the keyboard when a touch starts on the view, then returns false. The touch is not
 * consumed, so the view's own scrolling and clicks still run.
 */
package com.norratec.artifact.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 详情触摸监听
 */
class DetailTouchListener implements View.OnTouchListener {
    final SquareDetailActivity activity;

    DetailTouchListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, so this runs once per gesture rather than on every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        return false;
    }
}
