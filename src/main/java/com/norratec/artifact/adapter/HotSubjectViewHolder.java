package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one hot-subject row's views, stored as the row's tag.
 */
class HotSubjectViewHolder {
    ImageView image;
    TextView nameText;
    TextView descText;
    TextView followText;

    HotSubjectViewHolder(HotSubjectAdapter2 adapter) {
    }
}
