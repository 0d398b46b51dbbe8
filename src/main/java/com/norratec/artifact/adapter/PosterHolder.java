/*
 * Caches a poster row's image and name views for CameraPosterAdapter's recycled rows.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PosterHolder {
    ImageView image;
    TextView nameText;

    PosterHolder() {
        super();
    }
}
