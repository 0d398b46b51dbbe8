package com.norratec.artifact.activity;

import android.view.View;

/**
 * A tap calls copyProductName() and then closes the popup.
 */
class CopyPopupClickListener implements View.OnClickListener {

    final ProductLongClickListener parent;

    CopyPopupClickListener(ProductLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.copyProductName();
        this.parent.activity.copyPopup.dismiss();
    }

}
