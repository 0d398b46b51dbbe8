/*
 * Shows each label zone's name in a single text view, reusing rows through a holder kept in the
 * view tag.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.LabelZoneBean;

import java.util.List;

/**
 * 标签专区Adapter
 */
public class LabelZoneAdapter extends BaseListAdapter<LabelZoneBean> {
    
    public LabelZoneAdapter(Context context, List<LabelZoneBean> items) {
        super(context, items);
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        
        FeedTextHolder holder = null;
        
        // New rows get a holder built with this adapter; recycled rows read it back from the tag.
        if (convertView == null) {
            holder = new FeedTextHolder(this);
            convertView = inflater.inflate(R.layout.item_label_zone, null);
            holder.textView = (TextView) convertView.findViewById(R.id.label_text);
            
            convertView.setTag(holder);
        } else {
            holder = (FeedTextHolder) convertView.getTag();
        }
        
        LabelZoneBean labelZone = items.get(pos);
        
        // A null or empty name skips setText, so the text view keeps whatever it already holds.
        if (!TextUtils.isEmpty(labelZone.getName())) {
            holder.textView.setText(labelZone.getName());
        }
        
        return convertView;
    }
    
}
