/*
 * Caches one row's icon and five text views for a SeriesModelAdapter list, along with the owning
 * adapter.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    final SeriesModelAdapter adapter;
    ImageView icon;
    TextView title;
    TextView status;
    TextView count;
    TextView subtitle;
    TextView price;
    
    ImageTextHolder(SeriesModelAdapter adapter) {
        this.adapter = adapter;
    }
}
