/*
 * On a click on the second follow tab, makes sure slot 1 of the activity's fragment list holds a
 * WishListFragment, notifying the adapter after a swap, then scrolls the pager to page 1 with
 * animation.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.fragment.WishListFragment;

class FollowSecondTabClickListener implements View.OnClickListener {
    MyFollowActivity activity;

    FollowSecondTabClickListener(MyFollowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!WishListFragment.class.getSimpleName().equals(activity.fragments.get(1).getClass().getSimpleName())) {
            WishListFragment wishFragment = new WishListFragment();
            activity.fragments.set(1, wishFragment);
            activity.pagerAdapter.notifyDataSetChanged();
        }
        activity.viewPager.setCurrentItem(1, true);
    }
}
