/*
 * Caches the image and three text views of one HotSubjectAdapter2 row, so reused rows skip view
 * lookups.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemViewHolder {
    ImageView imageView;
    TextView priceText;
    TextView subtitleText;
    TextView titleText;
    final HotSubjectAdapter2 adapter;

    ListItemViewHolder(HotSubjectAdapter2 adapter) {
        this.adapter = adapter;
    }
}
