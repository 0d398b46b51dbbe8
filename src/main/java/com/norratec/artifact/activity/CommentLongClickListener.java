/*
 * Shows a copy popup at a comment's text on long press. The popup is created once and kept on the
 * adapter; its content click listener is replaced on every press, so it copies the comment that
 * was just pressed.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

class CommentLongClickListener implements View.OnLongClickListener {
    final SquareCommentAdapter adapter;
    final String content;
    final View anchorView;

    CommentLongClickListener(SquareCommentAdapter adapter, String content, View anchorView) {
        this.adapter = adapter;
        this.content = content;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.copyPopupWindow == null)
            adapter.copyPopupWindow = new CopyPopupWindow(adapter.context);
        adapter.copyPopupWindow.setContentClickListener(new CopyClickListener3(this));
        // The anchor's width is passed as the popup's horizontal value, and 8 dp upward as the
        // vertical offset. Returning true consumes the long press.
        int gravity = anchorView.getWidth();
        adapter.copyPopupWindow.showAtAnchor(anchorView, gravity, -DensityUtils.dp2px(adapter.activity, 8), false);
        return true;
    }

}
