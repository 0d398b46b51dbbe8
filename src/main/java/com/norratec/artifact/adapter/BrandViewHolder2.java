/*
 * Holds the views of a plain brand row, reused through the row's tag.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder2 {
	ImageView logo;
	TextView title;
	TextView keywords;
    TextView letter;


}
