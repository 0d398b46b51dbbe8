/*
 * Shows plain strings with a leading icon, reusing rows through a holder kept in the view tag.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;

import java.util.List;

public class StringListAdapter extends BaseListAdapter<String> {

	public StringListAdapter(Context context, List<String> items) {
		super(context, items);
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		StringItemHolder holder = null;
		
		if(convertView == null) {
			holder = new StringItemHolder(this);
			convertView = View.inflate(context, R.layout.list_item_string, null);
			holder.text = (TextView)convertView.findViewById(R.id.tag_text);
			convertView.setTag(holder);
		} else {
			holder = (StringItemHolder)convertView.getTag();
		}
		
		Drawable drawable;;
		// The first row gets the hot icon and every other row the clock icon; the icon is set on
		// each bind, so reused rows show the right one.
		if(pos== 0){
			drawable=context.getResources().getDrawable(R.drawable.item_hot);
			// Bounds are set explicitly because setCompoundDrawables draws with the drawable's own
			// bounds, which are empty until set.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());		
		}else{
			drawable=context.getResources().getDrawable(R.drawable.item_clock);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());		
		}		
		holder.text.setCompoundDrawables(drawable, null, null, null);
		holder.text.setText(items.get(pos));
		return convertView;
	}

}
