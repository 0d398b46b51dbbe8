/*
 * Shows search result labels, each with a left icon picked by position: row 0 gets the watch icon,
 * row 1 the brand icon, and every later row the circle icon.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;

import java.util.List;

public class IconTextAdapter extends BaseListAdapter<String> {

	public IconTextAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		IconTextViewHolder holder;
		if (view == null) {
			holder = new IconTextViewHolder();
			view = View.inflate(context, R.layout.item_search_result, null);
			holder.label = (TextView) view.findViewById(R.id.item_search_result_textView);
			view.setTag(holder);
		} else {
			holder = (IconTextViewHolder) view.getTag();
		}
		Drawable drawable;
		if (position == 0) {
			drawable = context.getResources().getDrawable(
					R.drawable.search_result_watch);
			// setCompoundDrawables draws nothing without bounds, so each icon is given its minimum
			// width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} else if (position == 1) {
			drawable = context.getResources().getDrawable(
					R.drawable.search_result_brand);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} else {
			drawable = context.getResources().getDrawable(
					R.drawable.search_result_circle);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		// The icon goes on the left, and the other three sides are cleared.
		holder.label.setCompoundDrawables(drawable, null, null, null);
		holder.label.setText(items.get(position));
		return view;
	}
}
