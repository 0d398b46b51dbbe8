/*
 * Pager adapter that serves a fixed, caller-supplied list of fragments by position, with getCount
 * equal to the list size. instantiateItem only delegates to FragmentPagerAdapter, which keeps
 * created fragments in the FragmentManager and reattaches them instead of calling getItem again.
 */
package com.norratec.artifact.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 片段选项卡适配器
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    final HomeFragment host;
    private List<Fragment> fragments;

    public FragmentTabAdapter(HomeFragment host, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.host = host;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
