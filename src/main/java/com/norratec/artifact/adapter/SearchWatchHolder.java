/*
 * Caches the six views of a search result row, filled on inflation and reused afterwards.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchWatchHolder {
    ImageView image;
    TextView nameText;
    TextView labelOneText;
    TextView labelTwoText;
    TextView labelThreeText;
    TextView priceText;

    SearchWatchHolder() {
        super();
    }
}
