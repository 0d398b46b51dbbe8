/*
 * Builds a strip of colour-filter previews from one source picture. addPosters runs the source
 * through getGrayBitmap once per filterName entry, and each call recolours a quarter-screen square
 * copy with the matching colour matrix. Each result is wrapped in a FilterBean that getView later
 * shows. The list and selectedPosition are shared between these methods, and getView strokes only
 * the selected row. Call clear before adding a new source, because addPosters appends and two
 * calls in a row would list thirteen previews twice.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.bean.FilterBean;
import com.norratec.artifact.utils.BitmapUtil;
import com.norratec.artifact.utils.ConstantData;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CameraPosterBean> cameraPosters;
	/**
	 * This is an index into filterBitmaps, not into the switch. The two agree only because
	 * addPosters adds items in filterName order.
	 */
	private int selectedPosition = 0;//默认选中原片
	/**
	 * ColorMatrix.set reads 20 floats as four rows of five (red, green, blue, alpha), and the
	 * fifth value is an offset on a 0..255 scale. For example, the first row here gives R' = 1.7R
	 * + 0.1G + 0.1B − 73.1, clamped to range.
	 */
	private float colormatrix_lomo[] = { 1.7f, .1f, .1f, 0f, -73.1f, 0f, 1.7f,.1f, 0f, -73.1f, 0f, .1f, 1.6f, 0f, -73.1f, 0, 0, 0, 1.0f, 0 };
	private float colormatrix_heibai[] = { 0.8f, 1.6f, .2f, 0f, -163.9f, 0.8f,1.6f, .2f, 0f, -163.9f, 0.8f, 1.6f, .2f, 0f, -163.9f, 0, 0, 0,1.0f, 0 };
	private float colormatrix_huajiu[] = { 0.2f, 0.5f, .1f, 0f, 40.8f, 0.2f,0.5f, .1f, 0f, 40.8f, 0.2f, 0.5f, .1f, 0f, 40.8f, 0, 0, 0, 1.0f, 0 };
	private float colormatrix_gete[] = { 1.9f, -.3f, -.2f, 0f, -87.0f,-.2f, 1.7f, -.1f, 0f, -87.0f, -.1f, -.6f, 2.0f, 0f, -87.0f, 0f, 0f,0f, 1f, 0f };
	private float colormatrix_ruise[] = { 4.8f, -1.0f, -.1f, 0f, -388.4f, -.5f,4.4f, -.1f, 0f, -388.4f, -.5f, -1.0f, 5.2f, 0f, -388.4f, 0, 0, 0, 1.0f, 0 };
	private float colormatrix_danya[] = { .6f, .3f, .1f, 0f, 73.3f, .2f, .7f,.1f, 0f, 73.3f, .2f, .3f, .4f, 0f, 73.3f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_jiuhong[] = { 1.2f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_qingning[] = { 0.9f, 0f, 0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_langman[] = { 0.9f, 0f, 0f, 0f, 63.0f, 0f, 0.9f,0f, 0f, 63.0f, 0f, 0f, 0.9f, 0f, 63.0f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_guangyun[] = { 0.9f, 0f, 0f, 0f, 64.9f, 0f, 0.9f,0f, 0f, 64.9f, 0f, 0f, 0.9f, 0f, 64.9f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_landiao[] = { 2.1f, -1.4f, .6f, 0f, -31.0f, -.3f,2.0f, -.3f, 0f, -31.0f, -1.1f, -.2f, 2.6f, 0f, -31.0f, 0f, 0f, 0f,1f, 0f };
	private float colormatrix_menghuan[] = { .8f, .3f, .1f, 0f, 46.5f, .1f,.9f, 0f, 0f, 46.5f, .1f, .3f, .7f, 0f, 46.5f, 0f, 0f, 0f, 1f, 0f };
	private float colormatrix_yese[] = { 1.0f, 0f, 0f, 0f, -66.6f, 0f, 1.1f,0f, 0f, -66.6f, 0f, 0f, 1.0f, 0f, -66.6f, 0f, 0f, 0f, 1f, 0f };
	/**
	 * This is the identity: a unit diagonal with zero offsets, so case 0 leaves every colour
	 * unchanged.
	 */
	private float colormatrix_ing[] = { 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f,0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f };
	/**
	 * The order must match the switch in getGrayBitmap, because addPosters passes the array index
	 * as the matrix position; label 2 pairs with case 2.
	 */
	private String[] filterName = { "原图", "优美", "黑白", "怀旧", "哥特","锐色", "淡雅", "酒红", "清宁", "浪漫","蓝调","梦幻","夜色" };
	
	private BitmapDisplayConfig config;
	private List<FilterBean> filterBitmaps = new ArrayList<FilterBean>();
 	public FilterAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		// The placeholder is decoded once per adapter, and the same Drawable serves as both the
		// loading and the failure image in config.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.poster_big_default_image);
		Drawable drawable = new BitmapDrawable(defaultBitmap);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(drawable);
		config.setLoadFailedDrawable(drawable);
	}

	@Override
	public int getCount() {
		return filterBitmaps.size();
	}

	@Override
	public FilterBean getItem(int position) {
		return filterBitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.camera_poster_item, null);
			holder.view_poster_image = (ImageView) convertView.findViewById(R.id.view_poster_image);
			holder.view_poster_text = (TextView) convertView.findViewById(R.id.view_poster_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each preview bitmap was already rendered in addPosters, so binding a row only sets the
		// stored bitmap and label; no filtering happens while scrolling.
		FilterBean aBean = filterBitmaps.get(position);
		holder.view_poster_text.setText(aBean.getFilterName());
		holder.view_poster_image.setImageBitmap(aBean.getFilter_bitmap());
		// The background is set on both branches because a recycled row keeps its old background.
		// Setting only the selected case would leave stale highlights.
		if(selectedPosition==position){
			holder.view_poster_image.setBackgroundResource(R.drawable.filter_bg);//选中
		}else{
			holder.view_poster_image.setBackgroundResource(R.drawable.filter_nostroke_bg);//未选中
		}
		return convertView;
	}

	class ViewHolder {
		ImageView view_poster_image;
		TextView view_poster_text;
	}

	/**
	 * 利用ColorMatrix类在图像处理时的便利,按位置选取一个颜色矩阵,
	 * 让缩小后的Bitmap按照该矩阵进行图像处理,再画到Canvas上。
	 */
	public Bitmap getGrayBitmap(Bitmap mBitmap, int postion) {
		// The output is a square one quarter of the screen width, in RGB_565, which has no alpha.
		// For example, a 1080 px wide screen gives 270x270. Anything drawn past its edges is
		// clipped by the canvas.
		Bitmap mGrayBitmap = Bitmap.createBitmap((ConstantData.displayWidthPixels / 4), (ConstantData.displayWidthPixels / 4),Bitmap.Config.RGB_565);
		Canvas mCanvas = new Canvas(mGrayBitmap);
		Paint mPaint = new Paint();
		// Positions 0..12 replace this empty array. Callers must stay in that range, since
		// ColorMatrix.set copies 20 values.
		float[] filter = new float[0];
		switch (postion) {
			case 0:
				filter = colormatrix_ing;// 原图
				break;
			case 1:
				filter = colormatrix_lomo;// lomo效果
				break;
			case 2:
				filter = colormatrix_heibai;// 黑白效果
				break;
			case 3:		
				filter = colormatrix_huajiu;// 怀旧效果
				break;
			case 4:
				filter = colormatrix_gete;// 哥特效果
				break;
			case 5:
				filter = colormatrix_ruise;// 锐色效果
				break;
			case 6:
				filter = colormatrix_danya;// 淡雅
				break;
			case 7:
				filter = colormatrix_jiuhong;// 酒红
				break;
			case 8:
				filter = colormatrix_qingning;// 清宁
				break;
			case 9:
				filter = colormatrix_langman;// 浪漫
				break;
			case 10:
				filter = colormatrix_landiao;// 蓝调
				break;
			case 11:
				filter = colormatrix_menghuan;// 梦幻
				break;
			case 12:
				filter = colormatrix_yese;// 夜色
				break;
	
		}
		ColorMatrix mColorMatrix = new ColorMatrix();
		mColorMatrix.set(filter);

		ColorMatrixColorFilter mColorFilter = new ColorMatrixColorFilter(
				mColorMatrix);
		mPaint.setColorFilter(mColorFilter);
		// The paint's colour filter applies the matrix only while drawing into mGrayBitmap. The
		// scaled copy is placed at the top-left corner.
		mCanvas.drawBitmap(BitmapUtil.scaleBitmap(mBitmap, 0.25f), 0, 0, mPaint);
		return mGrayBitmap;
	}
	/**
	 * A null bitmap is ignored and nothing is refreshed. Otherwise one preview per label is
	 * appended in index order, and the adapter notifies once, after all of them exist.
	 */
	public void addPosters(Bitmap bitmap){
		if(bitmap!=null){
			for(int i=0;i<filterName.length;i++){
				Bitmap aBitmap =getGrayBitmap(bitmap,i);
					FilterBean aBean = new FilterBean();
					aBean.setFilterName(filterName[i]);
					aBean.setFilter_bitmap(aBitmap);
					filterBitmaps.add(aBean);
		}	
			this.notifyDataSetChanged();
		}
	
		
	}
	/**
	 * This drops every preview so the next addPosters starts again at index 0. selectedPosition is
	 * left as it was.
	 */
	public void clear(){
		filterBitmaps.clear();
		this.notifyDataSetChanged();
		
	}
	/**
	 * This only stores the index. Rows show the new highlight the next time getView binds them,
	 * for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		selectedPosition=position;
	}
}
