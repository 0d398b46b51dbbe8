/*
 * Drives a two-level expandable list whose groups are the SeriesBean entries and whose children
 * are the ModelBean entries of each series' getModleList(). Group rows show the series name, a
 * count with a "款" suffix, and an arrow and divider background that follow the expansion state.
 * Child rows use the same item layout and binding as the search-result rows, with images loaded
 * through the application's shared loader and one placeholder config made in the constructor. Both
 * row kinds recycle views through holders kept in the view tag, and a null outer list or null
 * model list counts as zero entries.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.bean.SeriesBean;

import java.util.List;

public class ChooseSeriesExpandableAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<SeriesBean> mListData;
	/**
	 * The display config is shared by every child row's image load, so the placeholder drawable is
	 * resolved only once.
	 */
	private BitmapDisplayConfig config;
	

	public ChooseSeriesExpandableAdapter(Context mContext,List<SeriesBean> mListData) {
		super();
		this.mContext = mContext;
		this.mListData = mListData;
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}
	
	@Override
	public int getGroupCount() {
		// A null series list reports zero groups, so none of the other group or child methods are
		// reached.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A series whose model list is null reports zero children, so getChild and getChildView
		// are never called for it.
		return mListData.get(groupPosition).getModleList() == null ? 0
				: mListData.get(groupPosition).getModleList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListData.get(groupPosition).getModleList() .get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the product of the two positions; for example group 2, child 3 gives 6,
		// and every child of group 0 or every first child gives 0.
		return groupPosition * childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		// Returning false tells the list not to treat these ids as tied to specific items across
		// data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		// The else branch assumes the recycled view came from this method and carries a
		// GroupViewHolder, because group and child rows are different layouts.
		if (convertView == null) {
			viewHolder = new GroupViewHolder();
			convertView = View.inflate(mContext,
					R.layout.choose_series_item, null);

			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.itemLine = (TextView) convertView.findViewById(R.id.item_line);
			viewHolder.view_sum = (TextView) convertView.findViewById(R.id.view_sum);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.view_arrow);
			viewHolder.divider = convertView.findViewById(R.id.series_divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}


		SeriesBean serie = mListData.get(groupPosition);
		// Only the first group hides item_line, so the separator appears between groups and not
		// above the first one.
		if (groupPosition == 0) {
			viewHolder.itemLine.setVisibility(View.GONE);
		} else {
			viewHolder.itemLine.setVisibility(View.VISIBLE);
		}
		// Both the arrow and the divider are set on every bind, because a recycled group view may
		// come from a group with the opposite expansion state.
		if (isExpanded) {
			viewHolder.arrow.setImageResource(R.drawable.close);
			viewHolder.divider.setBackgroundResource(R.drawable.wathes_list_open);
		} else {
			viewHolder.arrow.setImageResource(R.drawable.open);
			viewHolder.divider.setBackgroundResource(R.drawable.wathes_list_open_bottom_shadow);
		}
		viewHolder.tvTitle.setText(serie.getSeries_name());
		// The count is joined with the "款" suffix, so a sum of 12 shows as "12款".
		viewHolder.view_sum.setText(serie.getSum()+"款");
		
		
		
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder viewHolder = null;

		 // Child rows inflate the search-result item layout, so the ids looked up here must stay
		 // in step with that layout.
		 if (convertView == null) {
		convertView = View.inflate(mContext,R.layout.all_watch_for_brand_item_layout,null);
		viewHolder = new ChildViewHolder();
		viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.all_watch_image);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.all_watch_title);
		viewHolder.person = (TextView) convertView
				.findViewById(R.id.all_watch_person);
		viewHolder.meterial = (TextView) convertView
				.findViewById(R.id.all_watch_materil);
		viewHolder.diameter = (TextView) convertView
				.findViewById(R.id.all_watch_diameter);
		viewHolder.price = (TextView) convertView
				.findViewById(R.id.all_watch_price);
		
		convertView.setTag(viewHolder);
		 } else {
		 viewHolder = (ChildViewHolder) convertView.getTag();
		 }

		// The model is read again by group and child position; getChildrenCount keeps
		// childPosition inside the list size.
		ModelBean bean = mListData.get(groupPosition).getModleList() .get(childPosition);
		MyApplication.getInstance().mImageLoad.display(viewHolder.imageView, bean.getModel_log(),config);
		viewHolder.title.setText(bean.getModel_name());
		// Each property is set in both branches so that a recycled child row never keeps the text
		// of a previous model.
		if(bean.getP_9() != null){
			viewHolder.person.setText(bean.getP_9().getName());
		} else {
			viewHolder.person.setText("");
		}
		if(bean.getP_8() != null){
			viewHolder.meterial.setText(bean.getP_8().getName());
		} else {
			viewHolder.meterial.setText("");
		}
		if(bean.getP_22() != null){
			viewHolder.diameter.setText(bean.getP_22().getName());
		} else {
			viewHolder.diameter.setText("");
		}
		  
		viewHolder.price.setText(bean.getPrice());
		return convertView;
	}
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets clicks on child rows reach the list's child click handling.
		return true;
	}
	
	class ChildViewHolder {
		ImageView imageView;// 表盘图片
		TextView title;// 手表描述
		TextView person;// 科技1
		TextView meterial;// 科技2
		TextView diameter;// 直径
		TextView price;// 价格
	}
	
	class GroupViewHolder {
		View divider;
		TextView tvTitle;
		TextView itemLine;
		TextView view_sum;
		ImageView arrow;
	}

}
