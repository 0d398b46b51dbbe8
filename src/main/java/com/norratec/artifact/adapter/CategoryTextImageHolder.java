/*
 * Caches the image and text views of one row and keeps a reference to its BrandSearchAdapter.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryTextImageHolder {
    final BrandSearchAdapter adapter;
    ImageView image;
    TextView text;

    CategoryTextImageHolder(BrandSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
