/*
 * Reaches ProductDetailActivity2 through the ProductLongClickListener2 that created it, so both
 * calls act on that activity and its shared copyPopup.
 */
package com.norratec.artifact.activity;

import android.view.View;

/**
 * A tap calls copyProductName() and then closes the popup.
 */
class CopyPopupClickListener2 implements View.OnClickListener {

    final ProductLongClickListener2 parent;

    CopyPopupClickListener2(ProductLongClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.copyProductName();
        this.parent.activity.copyPopup.dismiss();
    }

}
