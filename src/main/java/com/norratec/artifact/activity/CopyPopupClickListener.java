package com.norratec.artifact.activity;

import android.view.View;

/**
 * A tap calls initTitleBar() and then closes the popup; nothing is copied here.
 */
class CopyPopupClickListener implements View.OnClickListener {

    final ProductLongClickListener parent;

    CopyPopupClickListener(ProductLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.initTitleBar();
        this.parent.activity.copyPopup.dismiss();
    }

}
