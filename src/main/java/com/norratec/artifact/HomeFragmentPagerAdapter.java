/*
 * Pager adapter for HomeActivity that returns fragments from a list supplied by the caller and
 * controls which pages are rebuilt after a data change.
 */
package com.norratec.artifact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.List;

class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    final HomeActivity activity;

    public HomeFragmentPagerAdapter(HomeActivity activity, FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    /**
     * Holds the caller's list itself rather than a copy, so adding or removing fragments there
     * changes the page count; notifyDataSetChanged must follow such edits.
     */
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int result=0;
        // Only an object whose class is exactly Fragment matches, getting POSITION_NONE so the
        // pager destroys and recreates it; every subclass takes the superclass default and keeps
        // its position.
        if (object.getClass().getName().equals(Fragment.class.getName())) {
            Log.e("刷新--->不创建", object.getClass().getName() + " " + Fragment.class.getName());
            result = FragmentStatePagerAdapter.POSITION_NONE;
        } else {
            Log.e("刷新--->创建", object.getClass().getName() + " " + Fragment.class.getName());
            result = super.getItemPosition(object);
        }
        return result;
    }

}
