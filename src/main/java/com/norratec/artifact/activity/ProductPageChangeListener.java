package com.norratec.artifact.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page number over the full-screen image pager of ProductDetailActivity2 in step with the
 * shown image (1-based, as showProductDetail starts it at "1").
 */
class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    ProductDetailActivity2 activity;

    ProductPageChangeListener(ProductDetailActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        activity.pageIndexText.setText(String.valueOf(arg0 + 1));
    }
}
