/*
 * Binds a list of watch search results to list rows, each showing an image, a name, three optional
 * property names and a price. The constructor builds one image display config, and getView reuses
 * it for every row it binds. getView either inflates a new row or reuses a recycled one through
 * the ViewHolder stored in the view's tag, then fills every field from the bean at that position.
 * The image loader comes from the application singleton, so images are loaded outside this
 * adapter.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;

import java.util.ArrayList;

/**
 * 搜索全部
 * 
 */
public class AllWatchForBrandAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SearchWatchItemArrayBean> list;
	/**
	 * Built once in the constructor so that all rows share the same loading and failure
	 * placeholders rather than building a config on each bind.
	 */
	private BitmapDisplayConfig config;

	public AllWatchForBrandAdapter(Context context,
			ArrayList<SearchWatchItemArrayBean> list) {
		this.context = context;
		this.list = list;
		config = new BitmapDisplayConfig();
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.poster_big_default_image);
		// The same drawable serves both the loading state and the failed state, so a missing image
		// looks the same as one still loading.
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing; getItem and
		// getView are only asked for positions below this count.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// With no recycled view, the row is inflated and its child views are looked up once and
		// cached in the tag; the else branch depends on every row made here carrying that tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.all_watch_for_brand_item_layout,null);
			viewHolder = new ViewHolder();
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
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SearchWatchItemArrayBean bean = list.get(position);
		MyApplication.getInstance().mImageLoad.display(viewHolder.imageView, bean.getImage(),config);
		viewHolder.title.setText(bean.getName());
		// Each optional property sets text in both branches, because a recycled row would
		// otherwise keep the previous bean's text when this bean's property is null.
		if(bean.getP_9() != null){
			viewHolder.person.setText(bean.getP_9().getName());
		}else{
			viewHolder.person.setText("");
		}
		if(bean.getP_8() != null){
			viewHolder.meterial.setText(bean.getP_8().getName());
		}else{
			viewHolder.meterial.setText("");
		}
		if(bean.getP_22() != null){
			viewHolder.diameter.setText(bean.getP_22().getName());
		}else{
			viewHolder.diameter.setText("");
		}
		  
		viewHolder.price.setText(bean.getPrice());
		return convertView;
	}

	/**
	 * Caches child view lookups for one row; it is created only when a row is inflated, and later
	 * binds read it back from the tag.
	 */
	class ViewHolder {
		ImageView imageView;// 表盘图片
		TextView title;// 手表描述
		TextView person;// 科技1
		TextView meterial;// 科技2
		TextView diameter;// 直径
		TextView price;// 价格
	}

}
