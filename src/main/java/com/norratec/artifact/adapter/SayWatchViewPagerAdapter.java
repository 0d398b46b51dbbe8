package com.norratec.artifact.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norratec.artifact.bean.InformationItemBean;

import java.util.ArrayList;

/**
 * 大腕说的页面适配器: each page is the say_watch_item view that SayWatchAdapter builds for the
 * item. The list is shared with the caller, so items appended to it show after notifyDataSetChanged.
 */
public class SayWatchViewPagerAdapter extends PagerAdapter {
	private SayWatchAdapter itemAdapter;

	public SayWatchViewPagerAdapter(Context context, ArrayList<InformationItemBean> list) {
		itemAdapter = new SayWatchAdapter(context, list);
	}

	@Override
	public int getCount() {
		return itemAdapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = itemAdapter.getView(position, null, container);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
