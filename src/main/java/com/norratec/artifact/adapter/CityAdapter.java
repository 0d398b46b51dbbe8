/*
 * Shows CityBean items as one-line rows. getView builds a row only when the list passes no
 * recycled view, and keeps its text views in a CityViewHolder stored in the view tag. On every
 * call it binds the title to the item's region name.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseListAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    2130968775, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.subtitle);
            // The subtitle is hidden only when the row is first built, and nothing here shows it
            // again, so recycled rows also stay title-only.
            holder.subtitleText.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        CityBean item = items.get(position);
        holder.titleText.setText(item.getRegion_name());

        return convertView;
    }

}
