/*
 * Hides the activity's overlay view on click, undoing what ProductImageTabListener shows when an
 * image is picked.
 */
package com.norratec.artifact.activity;

import android.view.View;

class ProductHideClickListener implements View.OnClickListener {
    ProductDetailActivity activity;

    ProductHideClickListener(ProductDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayView.setVisibility(View.GONE);
    }
}
