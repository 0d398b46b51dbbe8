/*
 * Holds one brand row's name and logo views plus its adapter, cached as the row's tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandHolder {

    final BrandAdapter2 adapter;
    TextView nameText;

    ImageView logo;

    BrandHolder(BrandAdapter2 adapter) {
        this.adapter = adapter;
    }
}
