/*
 * Disables the activity's pull-to-refresh layout while the finger moves over the watched view and
 * enables it again on release or cancel.
 */
package com.norratec.artifact.activity;

import android.view.MotionEvent;
import android.view.View;

class FeedListTouchListener implements View.OnTouchListener{

    final FeedListActivity activity;

    FeedListTouchListener(FeedListActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                activity.refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 手指松开时启用listview刷新
                activity.refreshLayout.setEnabled(true);
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles its own scrolling
        // and clicks.
        return false;
    }
}
