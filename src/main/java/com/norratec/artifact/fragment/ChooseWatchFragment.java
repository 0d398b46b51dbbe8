/*
 * Watch chooser screen with two pager tabs, a brand list and a condition page, plus a filter panel
 * that fades in and out over them. setupViews finds the views and sizes the filter, setupListeners
 * wires the tabs, search bar, pager and panel, and loadData creates both child fragments and the
 * pager. setupListeners uses the views that setupViews assigns, so it has to run after it. The
 * panel is shared through static fields with FilterFadeOutListener, and the static animating flag
 * blocks another hide until a fade-out ends.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.view.UnderlinePageIndicator;
import com.norratec.artifact.view.choosewatch.FilterConditionView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseWatchFragment extends BaseFragment {
	private View rootView;

	private RelativeLayout tabLayout; // 栏目布局
	UnderlinePageIndicator indicator; // tab标识器
	ViewPager viewPager;
	/**
	 * Built by loadData. Index 0 is the BrandListFragment and index 1 the ConditionFragment;
	 * resetFilter, and through the adapter applyFilter and refreshWatchList, depend on that order.
	 */
	List<Fragment> fragments;

	/**
	 * These are static, so the latest instance's setupViews overwrites them, and onDestroyView clears
	 * them. The static show, hide and visibility methods do nothing while no view is set up.
	 */
	private static FilterConditionView filterView; // 筛选条件 布局
	static RelativeLayout filterPanel;

	TextView leftTab,rightTab; // 品牌列表 的tab 和 筛选的tab

	private int tabWidth; // 栏目的宽度
	private String buttonId; //按钮ID

	/**
	 * Cleared by TabPageChangeListener on a drag past 30 pixels and set back to true 600 ms later
	 * by ScrollFlagResetter.
	 */
	boolean autoSwitchEnabled = true;
	/**
	 * True only while the pager reports that a drag is in progress.
	 */
	boolean dragging = true;

	/**
	 * Set to true by ChooseBrandsCallback once the brand request succeeds.
	 */
	public boolean brandsLoaded = false; // 品牌完成标识

	/**
	 * True from the start of a fade-out until it ends; meanwhile refreshFilter does nothing and
	 * isFilterShowing returns false.
	 */
	public static boolean animating = false;

	public static void showFilter(long duration) {
		if (filterPanel == null) return;
		filterPanel.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(duration);
		filterPanel.startAnimation(fadeIn);
	}

	public static void hideFilter(long duration) {
		if (filterPanel == null) return;
		// Set before the animation starts, so a second hide requested during the fade is refused
		// by refreshFilter.
		animating = true;
		AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(duration);
		filterPanel.startAnimation(fadeOut);
		// Without this listener the panel would reappear when the fade ends, because an alpha
		// animation leaves the view's visibility unchanged, and animating would stay true.
		fadeOut.setAnimationListener(new FilterFadeOutListener());
	}

	public static boolean isFilterVisible() {
		return filterPanel != null && filterPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the statics only if they still point at this instance's panel, so destroying an
		// older instance does not clear a newer instance's views.
		if (rootView != null && filterPanel != null
				&& rootView.findViewById(R.id.rl_choose_condition) == filterPanel) {
			filterPanel = null;
			filterView = null;
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choose_watch, null);

		return rootView;
	}

	@Override
	protected void setupListeners() {

		// 品牌列表
		leftTab.setOnClickListener(new TabZeroClickListener(this));

		// 筛选
		rightTab.setOnClickListener(new TabOneClickListener(this));

		// 跳转搜索
		tabLayout.setOnClickListener(new SearchClickListener2(this));

		// 注册页码监听器
		indicator.setOnPageChangeListener(new TabPageChangeListener(this));

		// 展开的筛选器
		filterPanel.setOnClickListener(new FilterToggleClickListener(this));

	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
	}

	/**
	 * 还原 筛选的条件
	 */
	public void restoreFilter(Bundle onSavedBundle, String buttonId) {
		// Uses the static filterView, so setupViews must have run first. The panel fades in over
		// 600 ms while the view restores the saved choice.
		showFilter(600L);
		filterView.showFilter(onSavedBundle, buttonId);
	}

	@Override
	protected void setupViews(View inflaterView) {
		tabLayout = (RelativeLayout) inflaterView.findViewById(R.id.tabLayout);
		indicator = (UnderlinePageIndicator) inflaterView.findViewById(R.id.indicator);
		viewPager = (ViewPager) inflaterView.findViewById(R.id.viewpager);
		filterView = (FilterConditionView) inflaterView
				.findViewById(R.id.filterView);
		filterPanel = (RelativeLayout) inflaterView
				.findViewById(R.id.rl_choose_condition);

		tabWidth = (int) this.getResources().getDimension(
				R.dimen.choose_watch_tab_width);

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) filterView
				.getLayoutParams();
		// For example, a 1080-pixel window and a 200-pixel tab width give a filter 880 pixels
		// wide.
		param.width = ScreenUtils.getWindowWidth(getBaseActivity()) - tabWidth;
		filterView.setLayoutParams(param);

		leftTab = (TextView) inflaterView.findViewById(R.id.tabZero);
		rightTab = (TextView) inflaterView.findViewById(R.id.tabOne);

		buttonId = getBaseActivity().getIntent().getStringExtra("buttonID");
	}

	/**
	 * 应用筛选条件
	 * @param conditionID 条件ID
	 * @param parameter 回调参数
	 */
	public void applyFilter(String conditionID, String parameter) {
		ChooseWatchPagerAdapter mAdapter = (ChooseWatchPagerAdapter) viewPager
				.getAdapter();
		
		// Takes the condition page at index 1 directly from the list the adapter holds.
		ConditionFragment fragment = (ConditionFragment) mAdapter.getItem(1);
		fragment.setSelectedOption(conditionID, parameter);
	}

	public void setFilterEnabled(boolean enable) {
		if (filterView != null)	filterView.setEnabled(enable);
	}

	@Override
	public void loadData() {
		fragments = new ArrayList<Fragment>();
		Fragment fragment;
		Bundle bundle = new Bundle();
		fragment = Fragment.instantiate(getBaseActivity(),BrandListFragment.class.getName(), bundle);
		fragments.add(fragment);

		fragment = Fragment.instantiate(getBaseActivity(),ConditionFragment.class.getName());
		fragments.add(fragment);

		if (viewPager != null) {
			viewPager.setAdapter(new ChooseWatchPagerAdapter(this,getChildFragmentManager(), fragments));
			// A limit equal to the page count keeps both pages alive, so switching tabs never
			// destroys either child fragment's view.
			viewPager.setOffscreenPageLimit(fragments.size());
			indicator.setViewPager(viewPager);
			indicator.setFades(false);
		}
	}

	public void refreshFilter() {
		// Returns at once if the panel is hidden or a fade-out is already running; otherwise it
		// re-enables the filter view and starts a 600 ms fade-out.
		if ((filterPanel.getVisibility() != View.VISIBLE) || animating) {
			return;
		} else {
			setFilterEnabled(true);
			hideFilter(600L);
		}

	}

	public boolean isFilterShowing() {
		return ((filterPanel.getVisibility() == View.VISIBLE) && !animating);
	}

	/**
	 *  刷新listView
	 */
	public void refreshWatchList() {
		ChooseWatchPagerAdapter mAdapter = (ChooseWatchPagerAdapter) viewPager.getAdapter();
		
		ConditionFragment fragment = (ConditionFragment) mAdapter.getItem(1);
		fragment.applySelection();
	}

	/**
	 * 清除筛选条件
	 */
	public void resetFilter() {

		if (filterView != null) {
			filterView.dismissOverlay();
		}

		// Guards against a call made before loadData has built the page list.
		if(fragments != null && fragments.size() > 0){
			BrandListFragment brandFragment = (BrandListFragment) fragments.get(0);
			brandFragment.removeLetterOverlay();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ChooseWatchFragment.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ChooseWatchFragment.class.getName());
	}
}
