/*
 * List adapter for BottomPopupWindow rows that uses the view-holder pattern. A row view is
 * inflated once and its child views are cached in a BottomPopupViewHolder stored as the view's
 * tag. Recycled rows get the holder back from the tag instead of searching the layout again. Each
 * bind attaches a click listener to the row's info view.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BaseListAdapter;

import java.util.List;

class BottomPopupAdapter extends BaseListAdapter {
    final BottomPopupWindow owner;

     public BottomPopupAdapter(
            BottomPopupWindow bottomPopupWindow, Context act, List list) {
        super(act, list);
        this.owner = bottomPopupWindow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomPopupViewHolder holder = null;
        if (convertView == null) {
            holder = new BottomPopupViewHolder(this);
            // Inflated with a null parent, so the layout params of the row's root element in XML
            // are not applied.
            convertView = inflater.inflate(R.layout.popup_bottom_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.popup_bottom_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.popup_bottom_item_subtitle);
            holder.infoView = (TextView) convertView.findViewById(R.id.popup_bottom_item_info);
            holder.imageView = (ImageView) convertView.findViewById(R.id.popup_bottom_item_image);
            convertView.setTag(holder);
        } else {
            holder = (BottomPopupViewHolder) convertView.getTag();
        }
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position rather than the position it was first built for.
        holder.infoView.setOnClickListener(new BottomPopupItemClickListener(this, position));
        return convertView;
    }

}
