/*
 * Hosts a bottom-tab screen whose pager shows a home fragment and three fragments created lazily,
 * plus a camera tab that opens a separate activity instead of a page. loadData fills the shared
 * fragments list with a HomeFragment and plain Fragment placeholders. onClick and selectTab swap a
 * placeholder for its real fragment the first time its tab is chosen, notify the adapter, then
 * start that fragment's first load. currentIndex, written only by selectTab, drives back-key
 * handling and the tab highlight that onResume reapplies. Back presses close overlays in a fixed
 * order before falling through to a two-press exit.
 */
package com.norratec.artifact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.activity.CameraFullActivity2;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.fragment.HomeFragment;
import com.norratec.artifact.fragment.SquareFragment;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.AlertSalePopupWindow;
import com.norratec.artifact.view.choosewatch.NotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab containers receive the clicks; the camera container has no icon or label fields because
	 * choosing it opens another activity rather than a page.
	 */
	private RelativeLayout tabHomeLayout, tabCategoryLayout, tabCameraLayout, tabDiscoverLayout, tabMineLayout;

	/**
	 * updateTabState marks the current tab through the enabled state of these views, always
	 * toggling an icon and its label together.
	 */
	private ImageView tabHomeIcon, tabCategoryIcon,  tabDiscoverIcon, tabMineIcon;

	private TextView tabHomeLabel, tabCategoryLabel,  tabDiscoverLabel, tabMineLabel;

	/**
	 * Serves both as the page container and as the view that delayed runnables are posted to.
	 */
	NotSlideViewPager viewPager;
	private HomeFragmentPagerAdapter pagerAdapter;
	/**
	 * Page list shared with the pager adapter: slot 0 is home, 1 category (ChooseWatchFragment), 2
	 * discover (SquareFragment) and 3 mine (UserCenterFragment). Slots 1 to 3 start as plain
	 * Fragment placeholders and are replaced with set, so the size stays 4 and the indices keep
	 * matching the tabs.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Page last chosen through selectTab; in this class it only receives 0 to 3, because the
	 * camera tab's index 4 is passed to updateTabState alone.
	 */
	private int currentIndex;

	/**
	 * Time the exit toast was last shown; it starts at 0, so the first back press on the home tab
	 * always shows the toast.
	 */
	private long lastBackPressTime;

	/**
	 * Switches to the home tab after delayMillis by posting to the pager's queue, so the switch
	 * runs later on the UI thread. It is used after the guide overlay is closed (200 ms) and on
	 * launches after the first (1200 ms).
	 */
	void postDelayedSwitch(long delayMillis) {
		viewPager.postDelayed(new Runnable() {

			@Override
			public void run() {
				selectTab(0);
			}
		}, delayMillis);
	}

	/**
	 * Highlights one tab by enabling its icon and label and disabling the others; index 4 (the
	 * camera tab) disables all four, and any other value changes nothing. Example: the camera tab
	 * calls this with 4, and when the screen resumes onResume calls it with currentIndex, say 2,
	 * so discover is highlighted again.
	 */
	private void updateTabState(int index) {
		switch (index) {
			case 0:
				tabHomeIcon.setEnabled(true);
				tabHomeLabel.setEnabled(true);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;

			case 1:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(true);
				tabCategoryLabel.setEnabled(true);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;

			case 2:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(true);
				tabDiscoverLabel.setEnabled(true);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;
			case 3:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(true);
				tabMineLabel.setEnabled(true);
				break;
			case 4:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_home;
	}
	AlertSalePopupWindow	alertSalePopup;
	private RelativeLayout	popupContainer;
	private AlertSaleBean	alertSale;

	/**
	 * Shows page index without animation and returns the fragment now in that slot. When leaving
	 * page 1 with its filter open, it re-enables the filter and hides it over 200 ms. Pages 1 and
	 * 2 install their real fragment if needed and call loadData only while its loaded flag is
	 * false, so later visits do not reload. Page 0 and page 3 only send a page-view log. loadData
	 * must already have filled fragments, since slot 1 is read for every index.
	 */
	public Fragment selectTab(int index) {
		currentIndex = index;
		updateTabState(index);
		viewPager.setCurrentItem(index, false);
		if(index!=1 && fragments.get(1).getClass().getSimpleName().equals(ChooseWatchFragment.class.getSimpleName())){
			if(((ChooseWatchFragment)fragments.get(1)).isFilterShowing()){
				((ChooseWatchFragment)fragments.get(1)).setFilterEnabled(true);
				ChooseWatchFragment.hideFilter(200);
			}
		}
		switch (index) {
			case 0:
				LogReporter.sendPageViewLog(null, "003", null);
				break;

			case 1:
				// Classes are compared by simple name, so the placeholder fails this check and is
				// replaced, and the adapter is told to refresh its pages.
				if(!ChooseWatchFragment.class.getSimpleName().equals(fragments.get(1).getClass().getSimpleName())){
					ChooseWatchFragment fragment = new ChooseWatchFragment();
					fragments.set(1, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
					

				// The cast holds because the block above guarantees slot 1 (index is 1 here) holds
				// a ChooseWatchFragment.
				if (!((ChooseWatchFragment) fragments.get(index)).brandsLoaded) ((ChooseWatchFragment) fragments.get(index)).loadData();
				LogReporter.sendPageViewLog(null, "008", null);
				
				break;

			case 2:
				if(!SquareFragment.class.getSimpleName().equals(fragments.get(index).getClass().getSimpleName())){
					SquareFragment fragment = new SquareFragment();
					fragments.set(2, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
			
				
				if (!((SquareFragment) fragments.get(index)).loaded) ((SquareFragment) fragments.get(index)).loadData();
				LogReporter.sendPageViewLog(null, "012", null);
				break;

			case 3:
				LogReporter.sendPageViewLog(null, "005", null);
				break;

			default:
				break;
		}

		// For index 3 this can still be the placeholder, since only onClick replaces slot 3.
		return fragments.get(currentIndex);
	}

	@Override
	protected void initView() {
		// The optional alertsale extra decides whether the sale popup is prepared; without it no
		// popup, runnable or GIF download is set up.
		alertSale = (AlertSaleBean) getIntent().getSerializableExtra("alertsale");
		viewPager = (NotSlideViewPager) findViewById(R.id.view_pager);
		tabHomeLayout = (RelativeLayout) findViewById(R.id.main_tab_home_container);
		tabCategoryLayout = (RelativeLayout) findViewById(R.id.main_tab_category_container);
		tabCameraLayout = (RelativeLayout) findViewById(R.id.main_tab_camera_container);
		tabDiscoverLayout = (RelativeLayout) findViewById(R.id.main_tab_discover_container);
		tabMineLayout = (RelativeLayout) findViewById(R.id.main_tab_mine_container);

		tabHomeIcon = (ImageView) findViewById(R.id.main_tab_home_icon);
		tabCategoryIcon = (ImageView) findViewById(R.id.main_tab_category_icon);
		tabDiscoverIcon = (ImageView) findViewById(R.id.main_tab_discover_icon);
		tabMineIcon = (ImageView) findViewById(R.id.main_tab_mine_icon);

		tabHomeLabel = (TextView) findViewById(R.id.main_tab_home_label);
		tabCategoryLabel = (TextView) findViewById(R.id.main_tab_category_label);
		tabDiscoverLabel = (TextView) findViewById(R.id.main_tab_discover_label);
		tabMineLabel = (TextView) findViewById(R.id.main_tab_mine_label);
		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
		popupContainer = (RelativeLayout) findViewById(R.id.popup_window_container);

		ShareSDK.initSDK(this);
		if(alertSale!=null){
			// Created once and then reused; setAlertSale loads the current sale into it.
			if (alertSalePopup == null) {
				alertSalePopup = new AlertSalePopupWindow(this, popupContainer);
			}
			alertSalePopup.setAlertSale(alertSale);
			// DelayedGifRunnable is posted 1 s later whatever the image type; only an image URL
			// ending in .gif also starts the download in initTitleBar.
			viewPager.postDelayed(new DelayedGifRunnable(this), 1000);
			if(alertSale.getImages().endsWith(".gif")){
				initTitleBar();
			}
		}
		// Either shows the first-launch guide or schedules the switch to the home tab.
		initErrorView();
		LogReporter.sendPageViewLog(null, "003", null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a back press is handled; held-key repeats and the key-up
		// go to the superclass. Each press takes exactly one step, checked in this order: hide the
		// guide and return home after 200 ms, close an open watch filter, dismiss the inherited
		// popupWindow, dismiss the sale popup and log it, go back to the home tab, and only then
		// the two-press exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (guideLayout.getVisibility() == View.VISIBLE) {
				guideLayout.setVisibility(View.GONE);
				postDelayedSwitch(200);
			} else if((fragments.get(1) instanceof ChooseWatchFragment) && ((ChooseWatchFragment)fragments.get(1)).isFilterShowing()){
				((ChooseWatchFragment)fragments.get(1)).setFilterEnabled(true);
				ChooseWatchFragment.hideFilter(300);
			} else if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else if(alertSalePopup != null && alertSalePopup.isShowing()){
				alertSalePopup.dismiss();
				LogReporter.sendEventLog(null, 2, "022", alertSale.getLocation_id(), "0122003");	
			} else if (currentIndex != 0) {
				selectTab(0);
			} else {
				// Two presses within 2500 ms exit. Example: a press at 10000 ms with
				// lastBackPressTime 0 gives 10000 > 2500, so the toast shows and 10000 is stored.
				// A press at 11500 then gives 1500, so finish runs; a press at 13000 instead would
				// give 3000 and show the toast again.
				if (System.currentTimeMillis() - lastBackPressTime > 2500) {
					ToastUtils.showLongMessage(this, "再按一次退出");
					lastBackPressTime = System.currentTimeMillis();
				} else finish();
			}

			// Consumed in every branch, so the default back handling never finishes the activity
			// directly.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void initListener() {
		tabHomeLayout.setOnClickListener(this);
		tabCategoryLayout.setOnClickListener(this);
		tabCameraLayout.setOnClickListener(this);
		tabDiscoverLayout.setOnClickListener(this);
		tabMineLayout.setOnClickListener(this);

		// The guide overlay gets its own listener instead of this class's onClick.
		guideLayout.setOnClickListener(new HideViewClickListener(this));
	}

	@Override
	protected void loadData() {
		// Only slot 0 is created up front; the placeholders reserve pages 1 to 3 so the pager
		// indices match the tabs before those fragments exist.
		fragments.add(new HomeFragment());
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		
		// A limit equal to the page count keeps all four pages alive off screen, so swapped-in
		// fragments keep their state while other tabs are shown.
		viewPager.setOffscreenPageLimit(fragments.size());
		pagerAdapter = new HomeFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0, false);
	}

	@Override
	public void finish() {
		// Resets the watch filter before finishing, but only when slot 1 already holds a
		// ChooseWatchFragment; a placeholder fails the instanceof check.
		if (fragments != null && fragments.size() > 0 && fragments.get(1) instanceof ChooseWatchFragment) {
			((ChooseWatchFragment) fragments.get(1)).resetFilter();
		}
		super.finish();
	}

	/**
	 * Returns the ChooseWatchFragment in slot 1, first storing a new one there if the slot holds
	 * any other class; the adapter is left as is here.
	 */
	public ChooseWatchFragment initPopup() {
		ChooseWatchFragment chooseWatchFragment;
		if(!ChooseWatchFragment.class.getSimpleName().equals(fragments.get(1).getClass().getSimpleName())){
				chooseWatchFragment = new ChooseWatchFragment();
				fragments.set(1, chooseWatchFragment);
		}else{
			chooseWatchFragment = (ChooseWatchFragment) fragments.get(1);
		}
		return chooseWatchFragment;
	}

	@Override
	public void onClick(View v) {
		// Each page tab first makes sure its slot holds the right fragment class, even when that
		// tab is already current. It then logs a click event and calls selectTab only when
		// switching to a different page.
		switch (v.getId()) {
			case R.id.main_tab_home_container:
				if(!HomeFragment.class.getSimpleName().equals(fragments.get(0).getClass().getSimpleName())){
					HomeFragment fragment = new HomeFragment();
					fragments.set(0, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				if (currentIndex != 0) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103001");
					selectTab(0);
				}
				
				break;

			case R.id.main_tab_category_container:
				if(!ChooseWatchFragment.class.getSimpleName().equals(fragments.get(1).getClass().getSimpleName())){
					ChooseWatchFragment fragment = new ChooseWatchFragment();
					fragments.set(1, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				if (currentIndex != 1) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103004");
					selectTab(1);
					
				}
				
				break;

			case R.id.main_tab_camera_container:

				// Fast repeated taps are dropped by ClickThrottle. When the camera is not
				// available, it shows a toast and returns without logging or changing the
				// highlight.
				if (!ClickThrottle.isFastClick()) {
					if (currentIndex == 4) return;
					if(!CommonUtils.isCameraAvailable()){
						ToastUtils.showCustomToast(this, "没有权限，请开启相机权限");
						return;
					}
					
					LogReporter.sendEventLog(null, 2, "003", null, "0103003");
					
					// Clears every tab highlight while the camera screen is in front; currentIndex
					// is left alone, so onResume restores the earlier highlight.
					updateTabState(4);
					Intent intent = new Intent(HomeActivity.this, CameraFullActivity2.class);
					intent.putExtra("animition", false);
					startActivity(intent);
					
				}
				break;

			case R.id.main_tab_discover_container:
				if(!SquareFragment.class.getSimpleName().equals(fragments.get(2).getClass().getSimpleName())){
					SquareFragment fragment = new SquareFragment();
					fragments.set(2, fragment);
					
					pagerAdapter.notifyDataSetChanged();
				}
				
				if (currentIndex != 2) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103006");
					selectTab(2);
				
				}
				break;

			case R.id.main_tab_mine_container:
				if(!UserCenterFragment.class.getSimpleName().equals(fragments.get(3).getClass().getSimpleName())){
					
					UserCenterFragment fragment = new UserCenterFragment();
					fragments.set(3, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				// The throttle is checked after the slot replacement, so a fast repeated tap still
				// installs UserCenterFragment but neither logs nor switches.
				if (ClickThrottle.isFastClick()) break;
				if (currentIndex != 3) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103005");
					selectTab(3);
				
				}
				break;
			default:
				break;

		}

	}

	RelativeLayout	guideLayout;

	// Shows the guide overlay on the first launch only
	private void initErrorView() {
		// The flag defaults to false, so a missing preference counts as a first launch. It is
		// written as true at once, so the guide shows only on the first run that reaches this
		// code.
		boolean isFirstIntoApp = PreferencesUtils.getBoolean("isfirstintoappgudied", false);
		if (!isFirstIntoApp) {
			guideLayout.setVisibility(View.VISIBLE);
			PreferencesUtils.putBoolean("isfirstintoappgudied", true);
		} else {
			// On the first launch this switch waits instead for the guide to be dismissed, for
			// example by a back press, which posts it after 200 ms.
			postDelayedSwitch(1200);
		}

	}
	/**
	 * Guards fetchUserInfo so the request is sent once per activity instance, even though onResume
	 * runs each time the screen returns.
	 */
	boolean userInfoRequested = false;
	private void fetchUserInfo() {
		if(!userInfoRequested){
		userInfoRequested = true;
		HttpMethod method = HttpMethod.POST;
		// Token and version from UserPrefs go into the query string of a POST. The reply is parsed
		// as JSON into a UserInfoBean and passed to HomeUserInfoCallback.
		String path = "https://api.watchapp.example/userApi/getCurrUserInfo?token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion();
		HttpRequestParams params = new HttpRequestParams(method, path, new HomeUserInfoCallback(HomeActivity.this, new JsonParser(), UserInfoBean.class));
		HttpRequest.send(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fetchUserInfo();
		// Reapplies the highlight for currentIndex, which undoes the all-off state set before the
		// camera activity was launched.
		updateTabState(currentIndex);
	}

	private void initTitleBar() {

		
		// Reached only when the sale image URL ends with .gif. The target file name begins with
		// the current time in milliseconds, so each download gets a new path under
		// AppConstants.rootDir, and the result goes to HomeGifLoadCallback.
		String gifUrl = alertSale.getImages();	
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(gifUrl,AppConstants.rootDir+System.currentTimeMillis()+"test.gif", true, false, new HomeGifLoadCallback(this));
	}
}
