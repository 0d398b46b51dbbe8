/*
 * Holds one hot-subject row's image and title views plus its adapter, cached as the row's tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotSubjectHolder {
    ImageView image;
    TextView title;

    final HotSubjectAdapter adapter;

    HotSubjectHolder(HotSubjectAdapter adapter) {
        this.adapter = adapter;
    }
}
