package com.norratec.artifact.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps the page number over the full-screen image pager of ProductDetailActivity in step with the
 * shown image (1-based, as fillDetail starts it at "1").
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final TextView pageIndexText;

    PagerChangeListener(ProductDetailActivity activity){
        this(activity.pageIndexText);
    }

    PagerChangeListener(TextView pageIndexText){
        this.pageIndexText = pageIndexText;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int position) {
        pageIndexText.setText(String.valueOf(position + 1));
    }
}
