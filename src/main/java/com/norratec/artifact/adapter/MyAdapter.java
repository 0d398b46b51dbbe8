/*
 * Shows brands grouped by letter for an alphabetical side index. Each Content row pairs a letter
 * with a BrandBean. A letter header appears wherever the letter differs from the row above, and a
 * divider appears only between rows that share a letter. setSelectId marks one brand, by id, in
 * red with an indicator, and isShowImage decides whether logos are loaded. The grouping assumes
 * the list is sorted so that equal letters sit together.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.Content;

import java.util.List;

public class MyAdapter extends BaseAdapter implements SectionIndexer{
	private List<Content> list = null;
	private Context mContext;
	/**
	 * This is compared with each brand's brand_id in getView. Null or empty means no row is
	 * marked.
	 */
	private String selectId;
	private BitmapDisplayConfig config;
	private boolean isShowImage;

	public MyAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
		// The two-argument constructor always shows logos.
		isShowImage=true;
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}
	public MyAdapter(Context mContext, List<Content> list,boolean isShowImage) {
		this.mContext = mContext;
		this.list = list;
		this.isShowImage=isShowImage;
		config = new BitmapDisplayConfig();
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.poster_big_default_image);
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}
	public int getCount() {
		return this.list.size();
	}

	public Content getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sidebar_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.itemLine = (TextView) view.findViewById(R.id.item_line);
			viewHolder.img = (ImageView) view.findViewById(R.id.img);
			viewHolder.selectedIndicatorView = (ImageView) view.findViewById(R.id.select_indicator_view);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		Content mContent = list.get(position);
		// 首字母与上一项不同时显示分类字母
		if (position == 0) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getLetter());
			viewHolder.itemLine.setVisibility(View.GONE);//第一个不显示分割线
		} else {
			String lastCatalog = list.get(position - 1).getLetter();
			if (mContent.getLetter().equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.itemLine.setVisibility(View.VISIBLE);//显示分割线
			} else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
				viewHolder.itemLine.setVisibility(View.GONE);//不显示分割线
			}

		}
		BrandBean aBrandBean=	mContent.getBrand();
		viewHolder.tvTitle.setText(mContent.getBrand().getBrand_name());
		// TextUtils.isEmpty covers null. Both branches set the colour and the indicator, because a
		// recycled row may carry the previous selection.
		if(!TextUtils.isEmpty(selectId)&&selectId.equals(aBrandBean.getBrand_id())){
			viewHolder.tvTitle.setTextColor(Color.RED);//如果是选中的展示
			viewHolder.selectedIndicatorView.setVisibility(View.VISIBLE);	
		}else{
			viewHolder.selectedIndicatorView.setVisibility(View.GONE);
			viewHolder.tvTitle.setTextColor(Color.parseColor("#020202"));
				
		}
		//是否显示图片
		if(!isShowImage){
			viewHolder.img.setVisibility(View.GONE);	
		}else{
			viewHolder.img.setVisibility(View.VISIBLE);	
			MyApplication.getInstance().mImageLoad.display(viewHolder.img,
					mContent.getBrand().getBrand_logo(),config);
		}
		return view;

	}
	public void setSelectId(String selectId){
		this.selectId=selectId;
	}
	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			Content mContent = list.get(i);
			String l = mContent.getLetter();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	@Override
	public int getSectionForPosition(int position) {
		// This always reports section 0, whatever the position.
		return 0;
	}

	static final class ViewHolder {
		ImageView img, selectedIndicatorView;
		TextView tvTitle,itemLine, tvLetter;
	}
}
