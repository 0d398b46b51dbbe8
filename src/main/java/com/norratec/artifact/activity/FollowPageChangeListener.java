/*
 * Keeps the two follow tabs' text colors in step with the selected pager page. When the second
 * page is selected, it also makes sure slot 1 of the activity's fragment list holds a
 * WishListFragment. It reads and writes the owning MyFollowActivity's firstTab, secondTab,
 * fragments and pagerAdapter.
 */
package com.norratec.artifact.activity;

import android.support.v4.view.ViewPager;

import com.norratec.artifact.R;
import com.norratec.artifact.fragment.WishListFragment;

class FollowPageChangeListener implements ViewPager.OnPageChangeListener {
    MyFollowActivity activity;

    FollowPageChangeListener(MyFollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            activity.firstTab.setTextColor(activity.getResources().getColor(R.color.color_center_blue));
            activity.secondTab.setTextColor(activity.getResources().getColor(R.color.color_center_text));
        } else {
            // The check compares simple class names. When slot 1 holds any other class, it is
            // replaced and the adapter is notified so the pager rebuilds that page.
            if (!WishListFragment.class.getSimpleName().equals(activity.fragments.get(1).getClass().getSimpleName())) {
                WishListFragment wishFragment = new WishListFragment();
                activity.fragments.set(1, wishFragment);
                activity.pagerAdapter.notifyDataSetChanged();
            }
            activity.secondTab.setTextColor(activity.getResources().getColor(R.color.color_center_blue));
            activity.firstTab.setTextColor(activity.getResources().getColor(R.color.color_center_text));
        }
    }
}
