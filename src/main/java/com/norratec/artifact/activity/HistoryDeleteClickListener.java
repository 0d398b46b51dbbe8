package com.norratec.artifact.activity;

import android.view.View;

/**
 * position is fixed at bind time. It stays correct only because getView runs again after each
 * notifyDataSetChanged.
 */
class HistoryDeleteClickListener implements View.OnClickListener {
	final HistoryAdapter adapter;
	final int position;

	HistoryDeleteClickListener(HistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.historyItems.remove(position);
		adapter.notifyDataSetChanged();
		// Removing the last entry hides the list. The history is saved in every case.
		if (0 == adapter.activity.historyItems.size()) {
			adapter.activity.historyList.setVisibility(View.GONE);
		}
		adapter.activity.saveHistory();
	}
}
