/*
 * Selecting position n in the bound thumbnail view moves imagePager to page n and then makes
 * overlayView visible. HidePopupClickListener hides that overlay again.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.view.OnPositionSelectedListener;

class ProductImageSelectListener implements OnPositionSelectedListener {

    final ProductDetailActivity2 activity;

    ProductImageSelectListener(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        this.activity.imagePager.setCurrentItem(position);
        this.activity.overlayView.setVisibility(View.VISIBLE);
    }

}
