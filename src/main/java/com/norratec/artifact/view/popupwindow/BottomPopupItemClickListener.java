/*
 * Click listener for one row's info view in BottomPopupWindow. It fades out the anchor, starts the
 * dismiss animation and shows a short toast that includes the row position.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class BottomPopupItemClickListener implements View.OnClickListener {
    final BottomPopupAdapter owner;
    final int position;

    BottomPopupItemClickListener(BottomPopupAdapter bottomPopupAdapter, int position) {
        this.owner = bottomPopupAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // owner.owner is the BottomPopupWindow that created the adapter.
        owner.owner.hideAnchor();
        owner.owner.dismiss();
        ToastUtils.showShortMessage(owner.context, "点击链接===" + position);
    }

}
