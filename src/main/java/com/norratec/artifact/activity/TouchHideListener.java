package com.norratec.artifact.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener
        implements View.OnTouchListener {
    final FeedDetailActivity activity;

    TouchHideListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The input is hidden once per gesture, on its first touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.activity.hideKeyboard();
        // Returns false so the touch still reaches the view's normal handling.
        return false;
    }
}
