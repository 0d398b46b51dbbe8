/*
 * Holds the image and text views of a watch search row, stored in its tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchWatchViewHolder {
    ImageView image;
    TextView name;
    TextView p9Name;
    TextView p8Name;
    TextView p22Name;
    TextView price;
}
