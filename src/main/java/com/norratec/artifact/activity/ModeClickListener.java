/*
 * Sends the input as a comment of the activity's current type, for example type 2 after
 * CommentClickListener2 has run.
 */
package com.norratec.artifact.activity;

import android.view.View;

/**
 * 评论发送点击监听
 */
class ModeClickListener implements View.OnClickListener {
    final SquareDetailActivity activity;

    ModeClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment(activity.type);
    }
}
