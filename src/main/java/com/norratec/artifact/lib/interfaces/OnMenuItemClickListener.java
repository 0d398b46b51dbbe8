/*
 * Callback for a tapped menu item, given the tapped view and its position.
 */
package com.norratec.artifact.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
