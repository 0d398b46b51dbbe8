/*
 * Lists filter menu entries, each showing its name and its currently chosen value. Each row is
 * inflated once and its holder kept in the view tag, so later calls only rebind the text.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.ConditionMenuProp;

import java.util.List;

public class ConditionMenuAdapter extends BaseListAdapter<ConditionMenuProp> {
    
    public ConditionMenuAdapter(Context context, List<ConditionMenuProp> items) {
        super(context, items);
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        
        ConditionMenuHolder holder = null;
        
        // A null convertView means a new row; otherwise the tag holds the holder created here.
        if (convertView == null) {
            holder = new ConditionMenuHolder();
            convertView = inflater.inflate(R.layout.item_expandable_menu_first, null);
            holder.name = (TextView) convertView.findViewById(R.id.menu_name);
            holder.selectName = (TextView) convertView.findViewById(R.id.select_menu_name);
            convertView.setTag(holder);
        } else {
            holder = (ConditionMenuHolder) convertView.getTag();
        }
        
        ConditionMenuProp prop = items.get(pos);
        holder.name.setText(prop.getName());
        String selectName = prop.getSelectName();
        // An empty or null chosen value shows the fixed label 全部 (all) instead, which also
        // replaces text left on a reused row.
        if (!TextUtils.isEmpty(selectName)) {
            holder.selectName.setText(selectName);
        } else {
            holder.selectName.setText("全部");
        }
        return convertView;
    }
}
