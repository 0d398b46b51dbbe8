/*
 * Shows a list of strings that alternate between bold and plain rows by position, each kind with
 * its own layout and holder.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;

import java.util.List;

/**
 * 最简单的文字列表适配器
 * 
 * 
 */
public class TextListAdapter extends BaseListAdapter<String> {

	public TextListAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions are type 0 and bold, odd ones are type 1 and plain: items A, B, C show A
		// bold, B plain and C bold.
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder textHolder = null;
		BoldTextHolder boldHolder = null;
		// The holder cast matches the view because the list view recycles a view only into a row
		// of the same type, which getViewTypeCount of 2 makes possible.
		if(convertView != null && getItemViewType(position) == 0){
            boldHolder = (BoldTextHolder)convertView.getTag();
        }else if (convertView != null && getItemViewType(position) == 1) {
            textHolder = (TextHolder) convertView.getTag();
        } else if (getItemViewType(position) == 0) {
            convertView = inflater.inflate(R.layout.listview_item_layout13, null);
            boldHolder = new BoldTextHolder();
            boldHolder.text = (TextView)convertView.findViewById(R.id.bold_text);
            convertView.setTag(boldHolder);
        } else {
            convertView = inflater.inflate(R.layout.listview_item_layout14, null);
            textHolder = new TextHolder();
            textHolder.text = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(textHolder);
        }
        if (getItemViewType(position) == 0) {
            // Applies the bold face in code on every bind.
            boldHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
            boldHolder.text.setText(items.get(position));
        } else {
            textHolder.text.setText(items.get(position));
        }
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private class BoldTextHolder {
		TextView text;
	}
	private class TextHolder {
		TextView text;
	}

}
