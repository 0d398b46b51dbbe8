/*
 * Caches a string row's text view and the owning adapter.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class StringItemHolder {
    final StringListAdapter adapter;
    TextView text;
    
    StringItemHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
}
