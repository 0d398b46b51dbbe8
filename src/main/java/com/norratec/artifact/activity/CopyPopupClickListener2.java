package com.norratec.artifact.activity;

import android.view.View;

/**
 * A tap calls initPopup() and then closes the popup; nothing is copied here.
 */
class CopyPopupClickListener2 implements View.OnClickListener {

    final ProductLongClickListener2 parent;

    CopyPopupClickListener2(ProductLongClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.initPopup();
        this.parent.activity.sharePopup.dismiss();
    }

}
