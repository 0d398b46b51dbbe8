/*
 * Holds a brand row's name, logo and check-mark views, plus the owning brand adapter.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandItemHolder{
    final BrandAdapter adapter;
    TextView name;
    ImageView logo;
    ImageView checkMark;
    
    BrandItemHolder(BrandAdapter adapter) {
        this.adapter = adapter;
    }
}
