/*
 * Keeps HomeFragment's three tab labels in step with the pager: when a page is selected, the
 * matching label takes the theme colour and the other two are reset to the secondary black. Only
 * onPageSelected has a body; scroll callbacks are ignored.
 */
package com.norratec.artifact.fragment;

import android.support.v4.view.ViewPager;

import com.norratec.artifact.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment pHomeFragment) {
        fragment = pHomeFragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {

        // Position 0 highlights the first tab, 1 the second, and any other position (page 2 with
        // three pages) the third.
        if (position == 0) {
            fragment.tabFirst.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_theme_color));
            fragment.tabSecond.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));
            fragment.tabThird.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));

        } else if (position == 1) {
            fragment.tabSecond.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_theme_color));
            fragment.tabFirst.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));
            fragment.tabThird.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));

        } else {
            fragment.tabThird.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_theme_color));
            fragment.tabFirst.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));
            fragment.tabSecond.setTextColor(fragment.getResources()
                    .getColor(R.color.ttime_text_black2));

        }
    }
}
