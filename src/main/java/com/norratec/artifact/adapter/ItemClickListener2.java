/*
 * Callback that receives a clicked item view and its position as a string.
 */
package com.norratec.artifact.adapter;

import android.view.View;

public interface ItemClickListener2 {
    public void onItemClick(View item, String pos);
}
