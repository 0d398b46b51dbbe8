/*
 * Holds one identified-product row's image, try button, brand, series and price views plus its
 * adapter, cached as the row's tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class IdentifyProductHolder {

    final IdentifyProductAdapter adapter;
    ImageView logo;

    RelativeLayout tryLayout;
    TextView brandText;
    TextView seriesText;
    TextView priceText;

    IdentifyProductHolder(IdentifyProductAdapter adapter) {
        this.adapter = adapter;
    }
}
