/*
 * Moves the series highlight on a row tap: logs the tap, updates the adapter index and the popup's
 * selectedSeriesId together, and redraws; SeriesConfirmClickListener commits it.
 */
package com.norratec.artifact.view.popupwindow;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.LogReporter;

/**
 * 系列选项点击事件
 */
class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	final SeriesPopupWindow seriesPopup;

	SeriesItemClickListener(SeriesPopupWindow seriesPopup) {
		this.seriesPopup = seriesPopup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 and positions past the list end are ignored, and the rest shift down by one,
		// so tapping position 3 highlights series index 2.
		if (position > 0 && position <= seriesPopup.seriesList.size()) {
			LogReporter.sendEventLog("023", 2, "023", null, "0123007");

			seriesPopup.adapter.setSelectedIndex(position - 1);
			seriesPopup.selectedSeriesId = seriesPopup.adapter.getSelectedSeriesId();
			seriesPopup.adapter.notifyDataSetChanged();
		}
	}
}
