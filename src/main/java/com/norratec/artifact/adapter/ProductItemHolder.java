/*
 * Holds the views of a related-item row, the rows after position 0 in ProductDetailAdapter. The
 * image, name and price views are found once in the constructor and kept in fields, together with
 * the adapter and the root view. Two of the ids are numeric literals.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;

class ProductItemHolder extends RecyclerView.ViewHolder {

    final ProductDetailAdapter adapter;
    ImageView productImage;
    TextView nameText;
    TextView priceText;
    View rootView;

    public ProductItemHolder(ProductDetailAdapter adapter ,View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.rootView = rootView;

        productImage = (ImageView) rootView
                .findViewById(2131624446);
        nameText = (TextView) rootView
                .findViewById(2131624447);
        priceText = (TextView) rootView
                .findViewById(R.id.v5_detail_recommend_amount);
    }
}
