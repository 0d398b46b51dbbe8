/*
 * Holds a header row's title view and its owning brand adapter.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class BrandHeaderHolder{
    final BrandAdapter adapter;
    TextView title;
    
    BrandHeaderHolder(BrandAdapter adapter) {
        this.adapter = adapter;
    }
}
