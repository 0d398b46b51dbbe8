/*
 * Holds the views of one recommend row from ProductSimpleAdapter. The image, brand-name and price
 * views are found once in the constructor and kept in fields next to the adapter and the root
 * view. Two ids are numeric literals.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;

class ProductSimpleHolder  extends RecyclerView.ViewHolder {

    final ProductSimpleAdapter adapter;
    ImageView productImage;
    TextView nameText;
    TextView priceText;
    View rootView;

    public ProductSimpleHolder(ProductSimpleAdapter adapter ,View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.rootView = rootView;

        productImage = (ImageView) rootView.findViewById(2131624451);
        nameText = (TextView) rootView.findViewById(R.id.v5_detail_recommend_brand);
        priceText = (TextView) rootView.findViewById(2131624450);
    }
}
