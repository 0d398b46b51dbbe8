/*
 * On each tap, opens the product detail for the product attached to the shown post, passing
 * squareItem's product id to the activity.
 */
package com.norratec.artifact.activity;

import android.view.View;

/**
 * 广场单品点击监听
 */
class ProductClickListener3 implements View.OnClickListener {
    final SquareDetailActivity activity;

    ProductClickListener3(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openProductDetail(activity.squareItem.getProduct_id());
    }
}
