/*
 * Confirms the current condition without changing it: enables filtering on WatchFilterActivity and
 * fades out the overlay, with no applyConditionSelection call.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.norratec.artifact.activity.WatchFilterActivity;

/**
 * 点击确认执行方法
 *
 */
class WatchFilterConfirmClickListener implements View.OnClickListener {

    final FilterConditionView2 view;

    WatchFilterConfirmClickListener(FilterConditionView2 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ((WatchFilterActivity)view.getContext()).setFilterEnabled(true);
        ((WatchFilterActivity)view.getContext()).fadeOutOverlay(600L);
    }
}
