/*
 * Caches the cover, title, avatar, author and label views of an InformationAdapter row whose
 * template_id is 3.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FrameItemHolder{
    final InformationAdapter adapter;

    ImageView image;
    TextView title;
    ImageView avatar;
    TextView author;
    TextView label;

    FrameItemHolder(InformationAdapter adapter){
        this.adapter = adapter;
    }
}
