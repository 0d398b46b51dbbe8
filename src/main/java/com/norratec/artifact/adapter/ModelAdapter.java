/*
 * Shows the caller's ModelBean list as rows of name, price and logo. Logos come through the
 * application-wide image loader, with one placeholder used while loading and on failure. The list
 * is held by reference, so the caller edits it and then notifies the adapter.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.ModelBean;

import java.util.List;

public class ModelAdapter extends BaseAdapter {

	private List<ModelBean> list = null;
	private LayoutInflater inflater;
	private BitmapDisplayConfig config;

	public ModelAdapter(Context mContext, List<ModelBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(mContext);

		// The config is built once here and reused for every row's logo request in getView.
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable(
				R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ModelBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.choose_model_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.itemLine = (TextView) convertView.findViewById(R.id.item_line);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.view_sum = (TextView) convertView.findViewById(R.id.view_sum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ModelBean model = list.get(position);
		// The divider is explicitly made visible again on other rows, because a recycled view may
		// come from row 0 with its line hidden.
		if(position==0){//第一行不要线
			viewHolder.itemLine.setVisibility(View.GONE);
		}else{
			viewHolder.itemLine.setVisibility(View.VISIBLE);
		}
		viewHolder.tvTitle.setText(model.getModel_name());
		viewHolder.view_sum.setText(model.getPrice());
		// The request goes through the shared loader on MyApplication rather than a loader owned
		// by this adapter, using this adapter's placeholder config.
		MyApplication.getInstance().mImageLoad.display(viewHolder.img,
				model.getModel_log(),config);
		return convertView;
	}

	static final class ViewHolder {
		ImageView img;
		TextView tvTitle;
        TextView itemLine;
        TextView view_sum;
	}
}
