/*
 * Reacts to a tap on a search-history row. The row's text goes into the search field with the
 * cursor at its end. The entry then moves to the top of SearchActivity's history list, and that
 * search runs.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	HistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row must be a RelativeLayout whose first child is the TextView holding the entry.
		RelativeLayout layout = (RelativeLayout) view;
		TextView textView = (TextView) layout.getChildAt(0);
		String text = textView.getText().toString();
		// This is read before the removal below, so it is still the entry that was tapped.
		String selectedItem = (String) parent.getItemAtPosition(position);
		activity.searchEdit.setText(text);
		activity.searchEdit.setSelection(text.length());
		activity.historyItems.remove(position);
		activity.historyItems.add(0, text);
		activity.historyAdapter.notifyDataSetChanged();
		activity.searchKey(selectedItem);
	}
}
