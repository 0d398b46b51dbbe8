/*
 * Drives the brand list, which mixes three row kinds chosen by each item's type: header text rows,
 * plain brand rows with name, keywords and logo, and a pager row whose pages are grids of up to
 * eight brands. A caller passes the full brand list to setBrands and then calls buildPages, which
 * slices it into page grids and indicator dots kept in shared fields. Binding a pager row installs
 * those pages in a ViewPager, and BrandPageListener recolours the same dots as pages change.
 * buildPages must run before any pager row is bound, since that bind reads pageDots and pageViews.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.view.CommentItemCallback;
import com.norratec.artifact.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表适配器
 * 
 * 
 */
public class BrandListAdapter extends BaseListAdapter<BrandBean> implements CommentItemCallback {

	/**
	 * Package-visible because BrandGridAdapter2 reuses these options for the page cells.
	 */
	DisplayImageOptions displayOptions;// 图片显示配置

	/**
	 * One grid view per page, built by buildPages and handed to the pager's adapter.
	 */
	List<NoScrollGridView> pageViews;
	int pageCount;
	/**
	 * One 7dp square indicator dot per page; the same dot views are moved into whichever pager row
	 * is bound and recoloured by BrandPageListener.
	 */
	List<RelativeLayout> pageDots;
	/**
	 * Built when a pager row is bound to a pager without it, and again after buildPages; other
	 * binds only refresh it.
	 */
	NoScrollGridAdapter pagerAdapter;
	/**
	 * Number of brands on the first page, used to pick the pager height when there is only one
	 * page.
	 */
	int firstPageCount = 0;

	public BrandListAdapter(Context context, List<BrandBean> items) {
		super(context, items);

		// 初始化图片显示配置
		Bitmap placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.watch_none);
		defaultDrawable = new BitmapDrawable(placeholderBitmap);

		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageOnFail(defaultDrawable)
			.showImageOnLoading(defaultDrawable)
			.build();
	}

	/**
	 * Only view type 1, the header text row, is a section header and gets pinned.
	 */
	@Override
	public boolean isSectionHeader(int index) {
		return index == 1;
	}
	
	public void buildPages() {
		// A null or empty brand list changes nothing, so any earlier pages stay in place.
		if (brands != null && brands.size() > 0) {
			pageViews = new ArrayList<NoScrollGridView>();
			firstPageCount = 0;
			// Clearing the adapter forces the next pager bind to rebuild with the new pages and
			// dots.
			pagerAdapter = null;
			// Ceiling division by eight: 19 brands give (19 + 7) / 8 = 3 pages.
			pageCount = (brands.size() + 7) / 8;
			for (int i = 0; i < pageCount; i++) {
				List<BrandBean> items = new ArrayList<BrandBean>();
				// Takes indices from i*8 up to the smaller of (i+1)*8 and the list size, so with
				// 19 brands page 2 holds indices 16 to 18 and firstPageCount ends at 8.
				for (int j = i*8; j < (brands.size() > (i+1)*8 ? (i+1)*8 : brands.size()); j++) {
					items.add(brands.get(j));
					//用来记录第一页的实际数量
					if(i == 0){//第一页
						firstPageCount++;
					}
				}
				NoScrollGridView pageGrid = (NoScrollGridView)View.inflate(context, R.layout.gridview_item_brand, null);
				BrandGridAdapter2 adapter = new BrandGridAdapter2(this, context, items);
				pageGrid.setAdapter(adapter);
				pageViews.add(pageGrid);
				// The listener gets this page's own sublist, matching the positions its grid
				// reports.
				pageGrid.setOnItemClickListener(new BrandItemClickListener2(this, items));
			}
			int pointwidth = DensityUtils.dipToPx(context, 7);
			pageDots = new ArrayList<RelativeLayout>();
			for (int i = 0; i < pageViews.size(); i++) {
				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointwidth, pointwidth);
				if(i != 0){
					// Each dot after the first is spaced one dot width from the one before it.
					params.leftMargin = pointwidth;
				}
				layout.setLayoutParams(params);
				pageDots.add(layout);
			}
		}
	}
	
	
	/**
	 * Full brand list for the pager pages, kept apart from the adapter rows in items.
	 */
	private List<BrandBean> brands;

	public void setBrands(List<BrandBean> brands) {
		this.brands = brands;
	}

	/** type=1 头部标题，type=2 品牌分页，其余为普通品牌项，一共3个type */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType() == 1 ? 1 : items.get(position).getType() == 2 ? 2 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		BrandHeaderHolder2 headerHolder = null;
		BrandPagerHolder pagerHolder = null;
		/** 品牌分页Item */
		if(convertView != null && getItemViewType(position) == 2){
		    pagerHolder = (BrandPagerHolder)convertView.getTag();
		}/**头部文字Item */
		else if (convertView != null && getItemViewType(position) == 1) {
			headerHolder = (BrandHeaderHolder2) convertView.getTag();
		}
		/**普通Item */
		else if (convertView != null && getItemViewType(position) == 0){
		    holder = (ViewHolder) convertView.getTag();    
		}
		/** 品牌分页Item */
		else if (getItemViewType(position) == 2) {
			pagerHolder = new BrandPagerHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_brand_pager, null);
			pagerHolder.pager = (ViewPager)convertView.findViewById(R.id.view_pager);
			pagerHolder.dotContainer = (LinearLayout)convertView.findViewById(R.id.view_dot_container);
			convertView.setTag(pagerHolder);
		}/**头部文字Item */
		else if (getItemViewType(position) == 1) {
			headerHolder = new BrandHeaderHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_header_layout0, null);
			headerHolder.titleText = (TextView)convertView.findViewById(R.id.header_title_text);
			convertView.setTag(headerHolder);
		}/**普通Item */
		else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_layout0, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
			holder.keywordsText = (TextView)convertView.findViewById(R.id.keywords_text);
			holder.extraText = (TextView)convertView.findViewById(R.id.extra_text);
			holder.logoImage = (ImageView)convertView.findViewById(R.id.logo_image);
			convertView.setTag(holder);
		}
		
		final BrandBean item = items.get(position);
		if(getItemViewType(position) == 2){
			
			// Rebuilds when buildPages has just cleared the adapter or when this recycled pager
			// shows a different one; otherwise the pages are current and only need a refresh.
			if(pagerAdapter == null || pagerHolder.pager.getAdapter() != pagerAdapter){
				pagerHolder.dotContainer.removeAllViews();
				// With fewer than two pages the indicator is hidden.
				if (pageDots.size() < 2) {
					pagerHolder.dotContainer.setVisibility(View.GONE);
				} else {
					pagerHolder.dotContainer.setVisibility(View.VISIBLE);
					for (int i = 0; i < pageDots.size(); i++) {
						// A view may have only one parent, so each dot is detached from the pager
						// row it was last added to before it is added here.
						if (pageDots.get(i).getParent() != null) {
							((ViewGroup) pageDots.get(i).getParent()).removeView(pageDots.get(i));
						}
						pagerHolder.dotContainer.addView(pageDots.get(i));
						if (i == 0) {
							pageDots.get(i).setBackgroundResource(R.drawable.sign_point_on);
						} else {
							pageDots.get(i).setBackgroundResource(R.drawable.sign_point_down);
						}
					}
				}
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerHolder.pager.getLayoutParams();
				// 只有一页时，第一页不超过4个使用较低高度，否则使用较高高度
				if (pageDots.size() == 1) {
					// Example: three brands fill one page with firstPageCount 3, giving 100dp, and
					// six brands give 185dp. With two or more pages the height already in the
					// params is kept.
					if (firstPageCount <= 4) {
						layoutParams.height = DensityUtils.dipToPx(context, 100);
					} else {
						layoutParams.height = DensityUtils.dipToPx(context, 185);
					}
				}
				pagerHolder.pager.setLayoutParams(layoutParams);
				pagerAdapter = new NoScrollGridAdapter(context, pageViews);
		        pagerHolder.pager.setAdapter(pagerAdapter);
			}else{
				pagerAdapter.notifyDataSetChanged();
			}
			
			// Set on each bind and replaces the pager's earlier listener; it recolours the dots in
			// the shared pageDots list.
			pagerHolder.pager.setOnPageChangeListener(new BrandPageListener(this));
	        
		}else if (getItemViewType(position) == 1) {
			headerHolder.titleText.setText(item.getBrand_name());
		} else {
			holder.titleText.setText(item.getBrand_name());
			holder.keywordsText.setText(item.getBrand_keywords());
			if (!TextUtils.isEmpty(item.getBrand_logo())) {
				ImageLoader.getInstance().displayImage(item.getBrand_logo(), holder.logoImage, displayOptions, loadingListener);
			} else {
				holder.logoImage.setImageDrawable(defaultDrawable);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	private class ViewHolder {
		TextView titleText;
		TextView keywordsText;
		TextView extraText;
		ImageView logoImage;
	}

	private class BrandHeaderHolder2 {
		TextView titleText;
	}
	
	private class BrandPagerHolder{
		ViewPager pager;
        LinearLayout dotContainer;
	}

}
