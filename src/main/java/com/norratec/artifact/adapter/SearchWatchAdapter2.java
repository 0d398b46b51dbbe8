/*
 * Shows watch search results; each row has an image, a name, three labels taken from the item's
 * P_9, P_8 and P_22 attributes, and a price. Rows are recycled through a SearchWatchHolder, and
 * images come from the shared image loader with the fade-in listener or fall back to the
 * placeholder.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;

import java.util.ArrayList;

/**
 * 找表搜索结果适配器
 * 
 * 
 */
public class SearchWatchAdapter2 extends BaseListAdapter<SearchWatchItemArrayBean> {

	private DisplayImageOptions displayOptions;// 图片显示配置

	public SearchWatchAdapter2(Context context, ArrayList<SearchWatchItemArrayBean> items) {
		super(context, items);

		// 初始化图片显示配置
		Bitmap placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.watch_none);
		// Replaces the static placeholder that is shared with every other adapter and with the
		// fade-in listener.
		defaultDrawable = new BitmapDrawable(placeholderBitmap);

		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageOnFail(defaultDrawable)
			.showImageOnLoading(defaultDrawable)
			.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchWatchHolder holder = null;
		// Views are looked up once per inflation and kept in the tag, so recycled rows only rebind
		// data.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.searchresult_watch_item, null);
			holder = new SearchWatchHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			holder.nameText = (TextView)convertView.findViewById(R.id.watch_name);
			holder.labelOneText = (TextView)convertView.findViewById(R.id.label_one);
			holder.labelTwoText = (TextView)convertView.findViewById(R.id.label_two);
			holder.labelThreeText = (TextView)convertView.findViewById(R.id.label_three);
			holder.priceText = (TextView)convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (SearchWatchHolder) convertView.getTag();
		}

		SearchWatchItemArrayBean item = items.get(position);
		if (!TextUtils.isEmpty(item.getImage())) {
			ImageLoader.getInstance().displayImage(item.getImage(), holder.image, displayOptions, loadingListener);
		} else {
			// Setting the placeholder explicitly keeps a recycled row from showing the previous
			// item's image.
			holder.image.setImageDrawable(defaultDrawable);
		}
		holder.nameText.setText(item.getName());
		if (item.getP_9() != null) {
			holder.labelOneText.setText(item.getP_9().getName());
		} else {
			// A missing attribute clears the label so a recycled row does not keep the previous
			// item's text; the next two labels work the same way.
			holder.labelOneText.setText("");
		}
		if (item.getP_8() != null) {
			holder.labelTwoText.setText(item.getP_8().getName());
		} else {
			holder.labelTwoText.setText("");
		}
		if (item.getP_22() != null) {
			holder.labelThreeText.setText(item.getP_22().getName());
		} else {
			holder.labelThreeText.setText("");
		}

		// The price string is shown as given, with no currency prefix and no fallback for an empty
		// price.
		holder.priceText.setText(item.getPrice());
		return convertView;
	}

}
