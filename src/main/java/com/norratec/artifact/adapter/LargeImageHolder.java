/*
 * Caches the square cover image view of an InformationAdapter row whose template_id is 5.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;

class LargeImageHolder {
    final InformationAdapter adapter;

    ImageView image;

    LargeImageHolder(InformationAdapter adapter){
        this.adapter = adapter;
    }
}
