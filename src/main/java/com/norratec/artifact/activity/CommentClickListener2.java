/*
 * Gives one menu entry two roles. For a viewer who does not own the post, it switches the input to
 * comment type 2 and opens the keyboard; for the owner, it deletes the post by its try id.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

/**
 * 评论点击监听
 */
class CommentClickListener2 implements View.OnClickListener {
    final SquareDetailActivity activity;

    CommentClickListener2(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isOwner) {
            // type is shared with ModeClickListener, which sends with it, and with
            // PopupDismissListener2, which reopens the keyboard when it is 2.
            activity.type = 2;
            activity.menuPopup.dismiss();
            activity.changeCommentType(activity.type);

            activity.commentInput.requestFocus();

            activity.showKeyboard();

            // Records the tap with fixed event codes and the post's try id.
            LogReporter.sendEventLog("012", 2, "019", activity.squareItem.getTry_id(), "0120014");
        } else {
            activity.deleteTry(activity.squareItem.getTry_id());
        }
    }
}
