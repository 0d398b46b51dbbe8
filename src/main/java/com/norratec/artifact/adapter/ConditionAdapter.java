/*
 * Lists the search conditions, one ConditionMenuProp per row, showing each condition's name beside
 * its current selection. Rows reuse views through a ViewHolder kept in the tag, and the layout
 * inflater is obtained once in the constructor. When a condition has no selection, the row shows
 * the fixed label "全部" instead.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ConditionMenuProp;

import java.util.List;

/**
 * 搜索手表条件适配器
 * 
 */
public class ConditionAdapter extends BaseAdapter {

	private List<ConditionMenuProp> list = null;
	private LayoutInflater inflater;
	Context mContext;
	private BitmapDisplayConfig config;
	public ConditionAdapter(Context mContext, List<ConditionMenuProp> list) {
		this.list = list;
		this.mContext=mContext;
		// The inflater is created once here so that getView does not look it up on every bind.
		inflater = LayoutInflater.from(mContext);
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ConditionMenuProp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row gets its two text views looked up once and cached in the tag; recycled rows
		// read them back.
		if(view == null){
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.choose_watch_condition_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.view_prop_name);
			viewHolder.itemLine = (TextView) view.findViewById(R.id.view_codition_prop_name);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		ConditionMenuProp mContent = list.get(position);
		viewHolder.tvTitle.setText(mContent.getName());
		String selectName = mContent.getSelectName();
		// TextUtils.isEmpty treats both null and an empty string as no selection, and either case
		// shows "全部". Setting text in both branches also clears any text a recycled row kept from
		// another condition.
		if(!TextUtils.isEmpty(selectName)){
			viewHolder.itemLine.setText(selectName);
		}else{
			viewHolder.itemLine.setText("全部");
		}
		
		return view;
	}

	static final class ViewHolder {
		TextView tvTitle;
		TextView itemLine;
	}


}
