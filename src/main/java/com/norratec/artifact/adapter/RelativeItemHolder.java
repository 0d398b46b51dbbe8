/*
 * Caches the cover, title, avatar, author and label views of an InformationAdapter row whose
 * template_id is 1.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RelativeItemHolder {
    final InformationAdapter adapter;

    ImageView image;
    TextView title;
    ImageView avatar;
    TextView author;
    TextView label;

    RelativeItemHolder(InformationAdapter adapter){
        this.adapter = adapter;
    }
}
