package com.norratec.artifact.activity;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchActivity activity;

	ClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the history adapter exists. The list is cleared and the
		// emptied history is saved afterwards.
		if (null != activity.historyAdapter) {
			activity.historyItems.clear();
			activity.historyList.setVisibility(View.GONE);
			activity.historyAdapter.notifyDataSetChanged();
			activity.saveHistory();
		}
	}
}
