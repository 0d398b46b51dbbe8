/*
 * List adapter for series that highlights the selected series the same way as the property value
 * list: a matching series_id gives red text and the check icon. Count, item and id come from
 * BaseListAdapter. Rows reuse the select-list layout, with a SeriesViewHolder cached in each row's
 * tag.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.SeriesBean;

import java.util.List;

/**
 * 
 *
 * 系列适配器
 * 
 */
public class SeriesAdapter extends BaseListAdapter<SeriesBean>
{

    /**
     * 选中的系列ID
     */
    private String selectedId;
    
    public SeriesAdapter(Context context, List<SeriesBean> items)
    {
        super(context, items);

    }

    
    /**
     * 设置选中系列
     * 
     * @param selectedId
     *            选中系列ID
     */
    public void setSelectedId(String selectedId)
    {
        // Takes effect on the next getView call; nothing is redrawn here.
        this.selectedId = selectedId;
    }
    

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SeriesViewHolder holder;

        // 重用convertView
        if (convertView == null)
        {
            holder = new SeriesViewHolder();

            convertView =
                inflater.inflate(R.layout.view_select_list_item, null);

            holder.nameText = (TextView)convertView.findViewById(R.id.text);
            holder.selectedIcon =
                (ImageView)convertView.findViewById(R.id.selectedIcon);

            convertView.setTag(holder);
        }
        else
        {
            holder = (SeriesViewHolder)convertView.getTag();
        }

        SeriesBean seriesType = items.get(position);
        holder.nameText.setText(seriesType.getSeries_name());
        // A null or empty selectedId matches no row. Both branches set the color and the icon, so
        // a recycled row never keeps another row's highlight.
        if (!TextUtils.isEmpty(selectedId)
            && selectedId.equals(seriesType.getSeries_id()))
        {
            holder.nameText.setTextColor(0xffff0000);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameText.setTextColor(Color.parseColor("#020202"));
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


}
