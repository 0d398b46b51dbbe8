/*
 * Shows the adapter's copy popup beside an anchor view on long press. The popup is created once,
 * but its click handler is rebound on each long press so it copies this listener's text.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

class CopyLongClickListener implements View.OnLongClickListener{

    final LikeCommentAdapter owner;

    final String text;

    final View anchorView;

    CopyLongClickListener(LikeCommentAdapter owner, String text, View anchorView){
        this.owner = owner;
        this.text = text;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onLongClick(View v) {

        if (owner.popupWindow == null) {
            owner.popupWindow = new CopyPopupWindow(owner.context);
        }
        owner.popupWindow.setContentClickListener(new CopyClickListener2(this));

        int dx = anchorView.getWidth();

        // The x offset equals the anchor's width, and the y offset is 8dp converted to pixels and
        // negated.
        owner.popupWindow.showAtAnchor(anchorView, dx
                ,-DensityUtils.dipToPx(owner.activity, 8), false);

        // Returning true consumes the long press, so no click is performed after it.
        return true;
    }
}
