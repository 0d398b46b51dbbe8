/*
 * Handles a tap on the praise button in the praise row. It hides the keyboard, logs an event with
 * the item's try id, and asks the activity to praise, passing the views held by the adapter's
 * praiseHolder and the tapped view.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class PraiseClickListener implements View.OnClickListener {
    final SquareCommentAdapter adapter;

    PraiseClickListener(SquareCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.hideKeyboard();
        LogReporter.sendEventLog("012", 2, "020", adapter.activity.squareItem.getTry_id(), "0120002");
        // praiseHolder is read at click time, so getView must already have filled it for the
        // praise row.
        adapter.activity.praise(adapter.praiseHolder.praiseIcon, adapter.praiseHolder.praiseCountText, adapter.praiseHolder.praiseContainer, adapter.praiseHolder.commentContainer, v);
    }
}
