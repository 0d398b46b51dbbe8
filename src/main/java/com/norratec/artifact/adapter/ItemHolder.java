/*
 * Caches one row's image, three text views and divider for a SeriesModelAdapter list, with the
 * owning adapter.
 */
package com.norratec.artifact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final SeriesModelAdapter adapter;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView text;
    View divider;
    
    ItemHolder(SeriesModelAdapter adapter) {
        this.adapter = adapter;
    }
}
