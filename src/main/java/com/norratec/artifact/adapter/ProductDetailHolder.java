/*
 * Holds the views of the detail row at position 0. The image, name and price views are looked up
 * once in the constructor and kept in fields for the holder's lifetime, beside the adapter and the
 * root view. Two of the ids are given as numeric literals.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;

class ProductDetailHolder  extends RecyclerView.ViewHolder {

    final ProductDetailAdapter adapter;
    ImageView productImage;
    TextView nameText;
    TextView priceText;
    View rootView;

    public ProductDetailHolder(ProductDetailAdapter adapter ,View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.rootView = rootView;

        productImage = (ImageView) rootView
                .findViewById(2131623998);
        nameText = (TextView) rootView.findViewById(R.id.detailitem_name);
        priceText = (TextView) rootView.findViewById(2131624060);
    }
}
