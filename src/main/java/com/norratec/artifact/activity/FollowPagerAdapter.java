/*
 * Serves the activity's fragment list to a ViewPager, so the count and items always reflect that
 * shared list at the moment they are asked for.
 */
package com.norratec.artifact.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class FollowPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    MyFollowActivity activity;

    public FollowPagerAdapter(MyFollowActivity activity, FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE is returned only when the runtime class is exactly Fragment, not a
        // subclass; the pager then drops and recreates that page after notifyDataSetChanged. Every
        // subclass gets the default result, which leaves its page in place.
        if (object.getClass().getName().equals(Fragment.class.getName())) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
