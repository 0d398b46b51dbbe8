/*
 * Pages a prebuilt list of ImageViews for ProductDetailActivity2. Each page object is the
 * ImageView itself: it is added to the pager when shown and removed when destroyed. Tapping any
 * image hides the activity's overlay.
 */
package com.norratec.artifact.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class ImagePagerAdapter2 extends PagerAdapter {
	final ProductDetailActivity2 activity;
	private List<ImageView> images;

	public ImagePagerAdapter2(ProductDetailActivity2 activity, List images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets it be added again later, because a view that still has a parent
		// cannot be added to another.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(images.get(position));
		images.get(position).setOnClickListener(new PagerImageClickListener2(this));
		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
