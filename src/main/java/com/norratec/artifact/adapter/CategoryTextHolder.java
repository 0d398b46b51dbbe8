/*
 * Caches the single text view of a row belonging to a BrandSearchAdapter.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class CategoryTextHolder {
    final BrandSearchAdapter adapter;
    TextView text;

    CategoryTextHolder(BrandSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
