/*
 * A long press on the bound view opens the shared copy popup over priceRow, sized to that row's
 * width. A tap in the popup copies the product name through CopyPopupClickListener. The popup is
 * created on first use and then reused.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

class ProductLongClickListener implements View.OnLongClickListener {

    final ProductDetailActivity activity;

    ProductLongClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.activity.copyPopup == null) {
            this.activity.copyPopup = new CopyPopupWindow(this.activity);
        }
        this.activity.copyPopup.setContentClickListener(new CopyPopupClickListener(this));
        int anchorWidth = this.activity.priceRow.getWidth();
        int upShift = DensityUtils.dipToPx(this.activity, 10.0F);
        this.activity.copyPopup.showAtAnchor(this.activity.priceRow, anchorWidth,
                upShift, false);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
