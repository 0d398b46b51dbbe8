/*
 * Sliding panel for one brand with two pages in a pager, index 0 listing all the brand's watches
 * and index 1 its series. processLogic stores the brand, resets the scroll and shows the panel,
 * then gives the brand only to the page currently shown. The tab and page listeners are given this
 * view, and brandId and brandName stay in its fields for them.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norratec.artifact.R;

import java.util.ArrayList;

public class ChooseWatchForBrandView extends ChooseWatchSlideView {

	ChooseSeriesExpandableView seriesView;
	AllWatchForBrandView allView;
	String brandId;
	String brandName;
	RadioGroup tabGroup;
	NotSlideViewPager pager;
	private RadioButton radioFirst;
	private RadioButton radioSecond;
	private ArrayList<View> pages;


	public ChooseWatchForBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public ChooseWatchForBrandView(Context context) {
		super(context);
		initScroller();
	}

	private void initScroller() {
		inflate(getContext(), R.layout.layout_choose_for_brand, this);
		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		radioFirst = (RadioButton) findViewById(R.id.radio_first);
		radioSecond = (RadioButton) findViewById(R.id.radio_second);
		pager = (NotSlideViewPager) findViewById(R.id.choose_pager);
		seriesView = new ChooseSeriesExpandableView(getContext());
		allView = new AllWatchForBrandView(getContext());
		
		// This order fixes the indexes processLogic tests: allView at 0, seriesView at 1.
		pages = new ArrayList<View>();
		pages.add(allView);
		pages.add(seriesView);
		pager.setAdapter(new ChooseWatchPagerAdapter(ChooseWatchForBrandView.this, getContext(), pages));
		setListeners();

	}

	/**
	 * Shows the panel at rest for a brand and gives the brand to the page on show.
	 */
	public void processLogic(String brandId, String brandName) {
		this.brandId = brandId;
		this.brandName = brandName;
		// Brings the panel back to scroll position 0 after hide left it scrolled off.
		scrollTo(0, 0);
		setVisibility(View.VISIBLE);
		if (pager.getCurrentItem() == 0) {
			allView.selectBrand(brandId);
		} else {
			seriesView.selectBrand(brandId, brandName);
		}
	}

	/**
	 * Slides the panel out to the right, where computeScroll sets it GONE.
	 */
	public void hide(boolean animate) {
		// The delta -(scrollX + leftMenuWidth) always ends at scrollX = -leftMenuWidth; e.g. width
		// 720 from scrollX -100 gives a delta of -620. With animate false the duration is 0 and
		// the panel jumps there.
		animateScroll(getScrollX(), -(getScrollX() + leftMenuWidth), animate ? 600 : 0);
	}

	private void setListeners() {
		tabGroup.setOnCheckedChangeListener(new ChooseWatchBrandCheckListener(ChooseWatchForBrandView.this));
		pager.setOnPageChangeListener(new ChooseWatchPageChangeListener(ChooseWatchForBrandView.this));
	}

}
