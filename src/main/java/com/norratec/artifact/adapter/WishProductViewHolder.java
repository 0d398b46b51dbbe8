/*
 * Caches the image, name and price views of one WishProductAdapter2 row, which is reused through
 * the row's view tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WishProductViewHolder {
    ImageView imageView;
    TextView nameText;
    TextView priceText;
    final WishProductAdapter2 adapter;

    WishProductViewHolder(WishProductAdapter2 adapter) {
        this.adapter = adapter;
    }
}
