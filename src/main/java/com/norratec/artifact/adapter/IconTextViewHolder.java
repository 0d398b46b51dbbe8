/*
 * Holds the label of a search result row.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class IconTextViewHolder {
	TextView label;
}
