/*
 * Holds the four child views of one BottomPopupAdapter row and is stored as the row's tag, so
 * recycled rows skip findViewById lookups.
 */
package com.norratec.artifact.view.popupwindow;

import android.widget.ImageView;
import android.widget.TextView;

class BottomPopupViewHolder {
    final BottomPopupAdapter owner;
    TextView titleView;
    TextView subtitleView;
    TextView infoView;
    ImageView imageView;

    BottomPopupViewHolder(BottomPopupAdapter bottomPopupAdapter) {
        this.owner = bottomPopupAdapter;
    }
}
