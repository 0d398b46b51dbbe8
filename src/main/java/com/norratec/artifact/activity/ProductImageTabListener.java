/*
 * When a position is chosen, moves the image pager to that index and makes the overlay visible;
 * ProductHideClickListener hides it again.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.view.OnPositionSelectedListener;

class ProductImageTabListener implements OnPositionSelectedListener {
    ProductDetailActivity activity;

    ProductImageTabListener(ProductDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        activity.imagePager.setCurrentItem(position);
        activity.overlayView.setVisibility(View.VISIBLE);
    }
}
