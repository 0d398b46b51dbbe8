/*
 * Holds the title text view of a brand section header row.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class BrandTitleViewHolder {
    TextView title;
}
