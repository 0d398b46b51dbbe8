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
        // Action 0 is MotionEvent.ACTION_DOWN, so the input is hidden once per gesture.
        if (event.getAction() == 0)
            this.activity.hideKeyboard();
        // Returns false so the touch still reaches the view's normal handling.
        return false;
    }
}
