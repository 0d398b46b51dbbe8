/*
 * Tapping the bound view sets overlayView to GONE, so the overlay takes no space and receives no
 * touches.
 */
package com.norratec.artifact.activity;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {

    final ProductDetailActivity2 activity;

    HidePopupClickListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.overlayView.setVisibility(View.GONE);
    }

}
