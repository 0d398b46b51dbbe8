/*
 * Tells the page that becomes visible which brand is current, so both pages of
 * ChooseWatchForBrandView follow the same brand. Scroll callbacks do nothing.
 */
package com.norratec.artifact.view.choosewatch;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面滑动监听事件
 *
 */
class ChooseWatchPageChangeListener implements ViewPager.OnPageChangeListener {

    final ChooseWatchForBrandView view;

    ChooseWatchPageChangeListener(ChooseWatchForBrandView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 goes to allView; any other position goes to seriesView, which also gets the
        // brand name.
        if(position == 0) {
            view.allView.selectBrand(view.brandId);
        }else {
            view.seriesView.selectBrand(view.brandId, view.brandName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
