/*
 * Caches a history row's container and label so HistoryAdapter skips view lookups on recycled
 * rows.
 */
package com.norratec.artifact.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

class HistoryViewHolder {
	final SearchActivity activity;
	RelativeLayout container;
	TextView label;

	HistoryViewHolder(SearchActivity activity) {
		this.activity = activity;
	}
}
