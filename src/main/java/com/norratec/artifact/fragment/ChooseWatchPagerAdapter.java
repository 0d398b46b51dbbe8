/*
 * FragmentPagerAdapter for ChooseWatchFragment's pager that serves pages directly from the list
 * loadData builds, so the page count and order follow that list.
 */
package com.norratec.artifact.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class ChooseWatchPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> pages;
	final ChooseWatchFragment owner;

	public ChooseWatchPagerAdapter(ChooseWatchFragment owner,FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.owner = owner;
		// The list is kept by reference, so the adapter and ChooseWatchFragment hold the same
		// fragment instances.
		pages = fragments;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container,position);
	}
}
