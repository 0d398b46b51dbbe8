/*
 * A long press opens the shared copy popup of ProductDetailActivity2 over priceLayout, sized to
 * its current width. A tap in the popup copies the product name through CopyPopupClickListener2.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

class ProductLongClickListener2 implements View.OnLongClickListener {

    final ProductDetailActivity2 activity;

    ProductLongClickListener2(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.activity.copyPopup == null) {
            this.activity.copyPopup = new CopyPopupWindow(this.activity);
        }
        this.activity.copyPopup.setContentClickListener(new CopyPopupClickListener2(this));
        // The width is read at press time, after layout has given priceLayout its size.
        int anchorWidth = this.activity.priceLayout.getWidth();
        int upShift = DensityUtils.dipToPx(this.activity, 10.0F);
        this.activity.copyPopup.showAtAnchor(
                this.activity.priceLayout, anchorWidth, upShift, false);
        return true;
    }

}
