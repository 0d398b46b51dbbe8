/*
 * Shows a letter-grouped list of brands, where each Content item carries a catalog letter and a
 * BrandBean with name, keywords and logo. getView shows a letter header on the first row of each
 * run of equal letters and a separator line on the other rows, so the list is expected to be
 * ordered with equal letters next to each other. setSelectId stores one highlighted position, and
 * getView shows the selection line on that row the next time it binds it. getPositionForSection
 * maps a section character to the first row whose letter starts with it, which an alphabet index
 * can use to jump through the list.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.Content;

import java.util.List;

public class ChooseWatchAdapter extends BaseAdapter implements SectionIndexer{

	private Context mContext;
	private List<Content> list = null;
	private boolean isShowImage;
	private BitmapDisplayConfig config;
	
	/**
	 * A value of -1 matches no position, so no row is highlighted until setSelectId is called.
	 */
	private int selectPos = -1;
	
	public ChooseWatchAdapter(Context mContext,List<Content> list) {
		this.mContext = mContext;
		this.list = list;
		isShowImage = true;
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
	public Content getItem(int position) {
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
		// A new row gets its child views looked up once and stored in the tag; recycled rows read
		// the holder back instead.
		if(view == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.choose_watch_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.watch_chinese_name);
			viewHolder.enName = (TextView) view.findViewById(R.id.watch_english_name);
			viewHolder.itemLine = (TextView) view.findViewById(R.id.watch_item_line);
			viewHolder.img = ((ImageView) view.findViewById(R.id.watch_img));
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.watch_catalog);
			viewHolder.selectLine = view.findViewById(R.id.select_line);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		Content mContent = list.get(position);
		//如果Item是第一条显示分组内容
		if(position == 0){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getLetter());
			viewHolder.itemLine.setVisibility(View.GONE);
		}else{
			String lastCatalog = list.get(position - 1).getLetter();
			if(mContent.getLetter().equals(lastCatalog)){
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.itemLine.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
				viewHolder.itemLine.setVisibility(View.GONE);
			}
		}
		BrandBean brand = mContent.getBrand();
		viewHolder.tvTitle.setText(brand.getBrand_name());
		viewHolder.enName.setText(brand.getBrand_keywords());
		// The selection line is set on every bind so that a recycled row does not keep the
		// highlight of another position.
		if(position == selectPos){
			viewHolder.selectLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.selectLine.setVisibility(View.GONE);
		}
		MyApplication.getInstance().mImageLoad.display(viewHolder.img, brand.getBrand_logo(),config);
		return view;
	}
	
	/**
	 * Only stores the position; rows already on screen change when the list rebinds them.
	 */
	public void setSelectId(int selectPos){
		this.selectPos = selectPos;
	}

	static final class ViewHolder {
		View selectLine;
		TextView tvLetter;
		TextView tvTitle;
		TextView enName;
		TextView itemLine;
		ImageView img;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	@Override
	public int getPositionForSection(int section) {
        // The scan runs from the top, so the first matching row wins. For section 'B' (66), it
        // returns the index of the first item whose letter starts with b or B, and -1 if there is
        // none.
        for (int i = 0; i < getCount(); i++) {
            Content mContent = list.get(i);

            String sortStr = mContent.getLetter();
            // Upper-casing before the compare lets lowercase letters match an upper-case section
            // character.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
	}

}
