/*
 * Backs the series list in a SeriesPopupWindow, showing each SeriesBean as a name plus item count
 * and tracking one highlighted index. SeriesItemClickListener moves that index, and
 * SeriesConfirmClickListener reads it on confirm. The highlight is drawn by leaving only the
 * selected row's views enabled.
 */
package com.norratec.artifact.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BaseListAdapter;
import com.norratec.artifact.bean.SeriesBean;

import java.util.List;

/**
 * 品牌系列的选择器
 */
class SeriesAdapter extends BaseListAdapter<SeriesBean> {
	final SeriesPopupWindow seriesPopup;

	// 缺省选中的项索引是第一项
	private int selectedIndex = 0;

	public SeriesAdapter(SeriesPopupWindow seriesPopup, Context contx, List list) {
		super(contx, list);
		this.seriesPopup = seriesPopup;
	}

	final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Only stores the index; the highlight changes once the caller calls notifyDataSetChanged, as
	 * SeriesItemClickListener does.
	 */
	public void setSelectedIndex(int selectIndex) {
		this.selectedIndex = selectIndex;
	}

	/**
	 * Reads the id at the highlighted index, so the list must hold at least selectedIndex + 1
	 * items.
	 */
	public String getSelectedSeriesId() {
		return items.get(selectedIndex).getSeries_id();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesViewHolder viewHolder = null;
		// A new row inflates the layout once and caches its views in a SeriesViewHolder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new SeriesViewHolder(seriesPopup);
			convertView = inflater.inflate(R.layout.listview_item_simple, null);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.count);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ((SeriesViewHolder) convertView.getTag());
		}

		// Every row is disabled first because a recycled view keeps the enabled state of the row
		// it last showed; only the row at selectedIndex is re-enabled below.
		viewHolder.nameText.setEnabled(false);
		viewHolder.countText.setEnabled(false);
		viewHolder.icon.setEnabled(false);

		SeriesBean seriesBean = items.get(position);
		viewHolder.nameText.setText(seriesBean.getSeries_name());
		// A sum of 12 renders as " (12款)".
		viewHolder.countText.setText(" (" + seriesBean.getSum() + "款)"); // 该系列下商品数

		if (position == this.selectedIndex) {
			viewHolder.nameText.setEnabled(true);
			viewHolder.countText.setEnabled(true);
			viewHolder.icon.setEnabled(true);
		}
		return convertView;
	}
}
