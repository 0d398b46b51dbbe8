/*
 * Pages through a list of prebuilt ImageViews for ProductDetailActivity. Each page object is the
 * ImageView itself, so isViewFromObject compares by identity. instantiateItem attaches the view
 * and gives it a listener that hides overlayView, and destroyItem detaches it again. A null list
 * yields zero pages.
 */
package com.norratec.artifact.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

    final ProductDetailActivity activity;
    private List<ImageView> images;

    public ImagePagerAdapter(ProductDetailActivity activity, List<ImageView> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (this.images == null) {
            return 0;
        }
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent cannot be added again. The removeView in destroyItem
        // keeps this true when a page is rebuilt.
        container.addView(this.images.get(position));
        this.images.get(position).setOnClickListener(new PagerImageClickListener(this));
        return this.images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
