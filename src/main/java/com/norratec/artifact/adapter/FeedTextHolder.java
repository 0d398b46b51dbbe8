/*
 * Holds the TextView of one row for a LabelZoneAdapter, along with a back-reference to that
 * adapter.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class FeedTextHolder {
    TextView textView;
    final LabelZoneAdapter owner;

    FeedTextHolder(LabelZoneAdapter labelZoneAdapter) {
        owner = labelZoneAdapter;
    }
}
