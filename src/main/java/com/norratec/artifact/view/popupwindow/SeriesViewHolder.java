/*
 * Caches one series row's name, count and icon views; SeriesAdapter keeps it as the row's tag so
 * recycled rows skip the lookups.
 */
package com.norratec.artifact.view.popupwindow;

import android.widget.ImageView;
import android.widget.TextView;

class SeriesViewHolder {
	final SeriesPopupWindow seriesPopup;
	TextView nameText;
	TextView countText;
	ImageView icon;

	SeriesViewHolder(SeriesPopupWindow seriesPopup) {
		this.seriesPopup = seriesPopup;
	}
}
