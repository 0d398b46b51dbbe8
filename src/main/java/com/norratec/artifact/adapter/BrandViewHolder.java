/*
 * Caches the title and logo views of one brand row, which is tagged on the row for reuse.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
    final BrandAdapter3 adapter;

    TextView title;
    ImageView logo;

    BrandViewHolder(BrandAdapter3 adapter) {
        this.adapter = adapter;
    }
}
