/*
 * Callback for tapped items; the second argument carries the item's position as a string.
 */
package com.norratec.artifact.adapter;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(View view, String position);
}
