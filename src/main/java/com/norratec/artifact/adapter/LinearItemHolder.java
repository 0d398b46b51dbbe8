/*
 * Caches the cover, title, summary, avatar, author and label views for InformationAdapter's
 * default-template rows.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LinearItemHolder {
    final InformationAdapter adapter;

    ImageView image;
    TextView title;
    TextView summary;
    ImageView avatar;
    TextView author;
    TextView label;

    LinearItemHolder(InformationAdapter adapter){
        this.adapter = adapter;
    }
}
