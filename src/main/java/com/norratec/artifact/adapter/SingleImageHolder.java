/*
 * Caches the image and label views of an image-only InformationAdapter row whose template_id is 4.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleImageHolder{
    final InformationAdapter adapter;

    ImageView image;
    TextView label;

    SingleImageHolder(InformationAdapter adapter){
        this.adapter = adapter;
    }
}
