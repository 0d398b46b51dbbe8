/*
 * Binds SearchActivity's search-history strings to rows of the history_item layout. Rows are
 * recycled through a HistoryViewHolder kept as the view's tag. Each bind attaches a
 * HistoryDeleteClickListener for the row's current position, so tapping a row's container removes
 * that entry.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;

import java.util.List;

class HistoryAdapter extends BaseAdapter {
	final SearchActivity activity;
	Context context;
	List<String> history;

	public HistoryAdapter(SearchActivity activity,Context context, List history) {
		this.activity = activity;
		this.context = context;
		this.history = history;
	}

	@Override
	public int getCount() {
		// A null list reads as empty, but getItem and getView still need a non-null list.
		return history == null ? 0 : history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (null == convertView) {
			holder = new HistoryViewHolder(activity);
			convertView = View.inflate(context, R.layout.history_item, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.container);
			holder.label = (TextView) convertView.findViewById(R.id.history_text);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		holder.label.setText(history.get(position));
		// The listener is replaced on every bind because a recycled row may now show a different
		// position. Keeping the old listener would delete the wrong entry.
		holder.container.setOnClickListener(new HistoryDeleteClickListener(this, position));
		return convertView;
	}
}
