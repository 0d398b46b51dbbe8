/*
 * List adapter for property values that marks one value as selected. Each row shows the value's
 * name. The row whose props_value_id equals selectedId gets red text and a visible check icon, and
 * every other row gets dark text with the icon hidden. setSelectedId does not redraw any row, so a
 * new selection appears on the next getView.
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
import com.norratec.artifact.bean.PropValue;

import java.util.List;

/**
 *
 * 属性值适配器
 * 
 */
public class PropValueAdapter extends BaseListAdapter<PropValue>
{

    /**
     * 选中的属性值ID
     */
    private String selectedId;
    
    public PropValueAdapter(Context context, List<PropValue> items)
    {
        super(context, items);

    }

    /**
     * 获取数据项
     * 
     * @param position
     *            位置
     * @return 属性值
     */
    public PropValue getPropValue(int position)
    {
        // position must be between 0 and getCount()-1, and items must not be null here.
        return items.get(position);
    }
    
    /**
     * 设置选中数据
     * 
     * @param selectedId
     *            选中数据
     */
    public void setSelectedId(String selectedId)
    {
        this.selectedId = selectedId;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getPropValue(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PropViewHolder holder;

        // 重用convertView
        if (convertView == null)
        {
            holder = new PropViewHolder();

            convertView =
                inflater.inflate(R.layout.view_select_list_item, null);

            holder.nameText = (TextView)convertView.findViewById(R.id.text);
            holder.selectedIcon =
                (ImageView)convertView.findViewById(R.id.selectedIcon);

            // The holder is stored as the tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (PropViewHolder)convertView.getTag();
        }

        PropValue propValue = items.get(position);
        holder.nameText.setText(propValue.getName());
        // A null or empty selectedId selects nothing. Both branches set the color and the icon
        // because a recycled row may still carry another row's state.
        if (!TextUtils.isEmpty(selectedId)
            && selectedId.equals(propValue.getProps_value_id()))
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
