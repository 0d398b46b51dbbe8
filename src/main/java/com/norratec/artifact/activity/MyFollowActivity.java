/*
 * Shows a two-page pager of followed items. The first page is a PersonalInfoFragment and the
 * second a plain Fragment. initListener attaches tab-click and page-change listeners that hold
 * this activity, and loadData builds the fragment list, sets the adapter and binds the underline
 * indicator to the pager.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.fragment.PersonalInfoFragment;
import com.norratec.artifact.view.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity {
	private UnderlinePageIndicator tabIndicator;
	ViewPager viewPager;
	FollowPagerAdapter pagerAdapter;
	
	TextView firstTab;
	TextView secondTab;
	
	List<Fragment> fragments;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_follow;
	}
	
	@Override
	protected void initView() {
		setTitle("我的关注");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		
		tabIndicator = (UnderlinePageIndicator) findViewById(R.id.popup_window_view);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		firstTab = (TextView) findViewById(R.id.first_tab);
		secondTab = (TextView) findViewById(R.id.second_tab);
	
	}

	@Override
	protected void initListener() {
		firstTab.setOnClickListener(new FollowTabClickListener(this));
		secondTab.setOnClickListener(new FollowSecondTabClickListener(this));
		tabIndicator.setOnPageChangeListener(new FollowPageChangeListener(this));
	}

	@Override
	protected void loadData() {
		
		fragments = new ArrayList<Fragment>();
		fragments.add(new PersonalInfoFragment());
		fragments.add(new Fragment());
		// If the layout has no view_pager, no adapter is set and the indicator is never bound.
		if (viewPager != null) {
			pagerAdapter = new FollowPagerAdapter(this, getSupportFragmentManager(), fragments);
			viewPager.setAdapter(pagerAdapter);
			// With two fragments the limit is 2, so both pages are kept alive instead of being
			// destroyed while swiping.
			viewPager.setOffscreenPageLimit(fragments.size());
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setFades(false);
		}
	}

}
