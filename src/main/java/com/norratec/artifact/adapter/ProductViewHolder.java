/*
 * Looks up a product row's image, title, subtitle, price and try layout once, when ProductAdapter
 * creates the holder, so that binding only sets their contents.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;

class ProductViewHolder extends RecyclerView.ViewHolder {
    final ProductAdapter adapter;
    /**
     * Set to the same view that is passed to super, so it matches the inherited itemView.
     */
    View itemView;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView price;
    RelativeLayout tryLayout;

    public ProductViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        image = (ImageView) itemView.findViewById(R.id.product_item_image);
        title = (TextView) itemView.findViewById(R.id.product_item_title);
        subtitle = (TextView) itemView.findViewById(R.id.product_item_subtitle);
        price = (TextView) itemView.findViewById(R.id.product_item_price);
        tryLayout = (RelativeLayout) itemView.findViewById(R.id.product_item_try_layout);
    }
}
