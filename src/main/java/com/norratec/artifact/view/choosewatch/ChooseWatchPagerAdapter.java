/*
 * Serves a fixed list of already-built page views to a ViewPager. Each view serves as its own key:
 * instantiateItem adds the stored view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it. The same view objects are therefore added and removed rather than
 * recreated.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager的Adapter
 *
 */
class ChooseWatchPagerAdapter extends PagerAdapter {

    final ChooseWatchForBrandView view;
    Context context;
    ArrayList<View> items;

    public ChooseWatchPagerAdapter(ChooseWatchForBrandView view, Context con, ArrayList<View> items) {
        this.view = view;
        this.context = con;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = items.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View page, Object object) {
        return page == object;
    }
}
