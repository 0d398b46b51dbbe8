/*
 * Caches the five views of a BrandProductAdapter row so recycled rows skip findViewById.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductViewHolder2 {
    ImageView image;
    RelativeLayout tryLayout;
    TextView brandText;
    TextView nameText;
    TextView priceText;

    ProductViewHolder2() {
        super();
    }
}
