/*
 * Keeps the page dots in step with the brand pager: on each page selection, the selected page's
 * dot turns white and every other dot gray, using dotLayouts from the shared BrandAdapter4.
 */
package com.norratec.artifact.adapter;

import android.support.v4.view.ViewPager;

import com.norratec.artifact.R;

class BrandPageChangeListener implements ViewPager.OnPageChangeListener {

    final BrandAdapter4 adapter;

    BrandPageChangeListener(BrandAdapter4 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the selected page index, which follows dotLayouts order.
        for (int i = 0; i < adapter.dotLayouts.size(); i++) {
            if (i == position) {
                adapter.dotLayouts.get(i).setBackgroundResource(R.drawable.brand_dot_white);
            } else {
                adapter.dotLayouts.get(i).setBackgroundResource(R.drawable.brand_dot_gray);
            }
        }
    }

    /**
     * Scroll progress and scroll state changes need no handling.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
