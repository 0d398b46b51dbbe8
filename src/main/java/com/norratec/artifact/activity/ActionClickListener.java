package com.norratec.artifact.activity;

import android.view.View;

/**
 * 操作点击监听
 */
class ActionClickListener implements View.OnClickListener {
    final SquareDetailActivity activity;

    ActionClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap only shows the activity's menu popup.
        activity.showMenuPopup();
    }
}
