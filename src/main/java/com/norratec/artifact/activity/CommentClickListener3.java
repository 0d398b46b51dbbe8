/*
 * Puts the square detail screen into reply mode when the comment button in the praise row is
 * tapped. It sets type 1, updates the input hint for that type, focuses the comment box, opens the
 * keyboard and logs an event with the item's try id.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class CommentClickListener3 implements View.OnClickListener {
    final SquareCommentAdapter adapter;

    CommentClickListener3(SquareCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.type = 1;
        adapter.activity.updateCommentHint(adapter.activity.type);
        adapter.activity.commentInput.requestFocus();
        adapter.activity.showKeyboard();
        LogReporter.sendEventLog("012", 2, "019", adapter.activity.squareItem.getTry_id(), "0120003");
    }
}
