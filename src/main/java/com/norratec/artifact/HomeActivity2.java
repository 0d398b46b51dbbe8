/*
 * Hosts a five-tab screen whose pager shows a home fragment and four fragments created on first
 * use: shop (InformationFragment2) at 1, category (ChooseWatchFragment) at 2, discover
 * (SquareFragment) at 3 and mine (UserCenterFragment) at 4. loadData fills the shared fragments
 * list with HomeFragment2 and plain placeholders. onClick and selectTab swap a placeholder for the
 * real fragment, notify the adapter and start its first load. currentIndex, set only by selectTab,
 * drives back-key handling and the highlight reapplied in onResume. Back presses close overlays in
 * a fixed order before a two-press exit.
 */
package com.norratec.artifact;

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
import com.norratec.artifact.fragment.SquareFragment;
import com.norratec.artifact.fragment.InformationFragment2;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.fragment.MenuFragment;
import com.norratec.artifact.fragment.HomeFragment2;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.AlertSalePopupWindow;
import com.norratec.artifact.view.choosewatch.NotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Every tab here is a pager page; the shop container selects page 1 and the category container
	 * selects page 2.
	 */
	private RelativeLayout tabHomeLayout, tabCategoryLayout, tabShopLayout, tabDiscoverLayout, tabMineLayout;

	/**
	 * updateTabState marks the selected tab through the enabled state of each icon and label pair.
	 */
	private ImageView tabHomeIcon, tabShopIcon, tabCategoryIcon, tabDiscoverIcon, tabMineIcon;

	private TextView tabHomeLabel, tabShopLabel, tabCategoryLabel, tabDiscoverLabel, tabMineLabel;
	/**
	 * Pager whose page index equals the tab index given to selectTab.
	 */
	private NotSlideViewPager viewPager;

	private HomeActivity2FragmentPagerAdapter pagerAdapter;
	/**
	 * Page list shared with the adapter. Slots 1 to 4 start as placeholders and are replaced with
	 * set, so the size stays 5 and the indices always match the tabs.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Page chosen last by selectTab, 0 to 4; read by back handling and onResume.
	 */
	private int currentIndex;

	/**
	 * Time the exit toast was last shown; it starts at 0, so the first back press on the home tab
	 * always shows the toast.
	 */
	private long lastBackPressTime;

	/**
	 * Enables the icon and label of the tab at index and disables the other four; 1 is shop, 2
	 * category, 3 discover and 4 mine. Values outside 0 to 4 change nothing. Because these numbers
	 * match the page indices one to one, onResume can restore the highlight straight from
	 * currentIndex.
	 */
	private void updateTabState(int index) {
		switch (index) {
			case 0:
				tabHomeIcon.setEnabled(true);
				tabHomeLabel.setEnabled(true);

				tabShopIcon.setEnabled(false);
				tabShopLabel.setEnabled(false);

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

				tabShopIcon.setEnabled(true);
				tabShopLabel.setEnabled(true);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;

			case 2:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabShopIcon.setEnabled(false);
				tabShopLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(true);
				tabCategoryLabel.setEnabled(true);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;
			case 3:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabShopIcon.setEnabled(false);
				tabShopLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(true);
				tabDiscoverLabel.setEnabled(true);

				tabMineIcon.setEnabled(false);
				tabMineLabel.setEnabled(false);
				break;
			case 4:
				tabHomeIcon.setEnabled(false);
				tabHomeLabel.setEnabled(false);

				tabShopIcon.setEnabled(false);
				tabShopLabel.setEnabled(false);

				tabCategoryIcon.setEnabled(false);
				tabCategoryLabel.setEnabled(false);

				tabDiscoverIcon.setEnabled(false);
				tabDiscoverLabel.setEnabled(false);

				tabMineIcon.setEnabled(true);
				tabMineLabel.setEnabled(true);
				break;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_home_activity2;
	}
	AlertSalePopupWindow	alertSalePopup;
	private RelativeLayout	popupContainer;
	private AlertSaleBean	alertSale;

	/**
	 * Shows page index without animation and returns the fragment in that slot. Leaving page 2
	 * with its filter open re-enables the filter and hides it over 200 ms. Pages 1 to 3 install
	 * their real fragment if needed and call loadData only while that fragment's flag
	 * (firstPageLoaded, brandsLoaded or loaded) is false. Pages 0, 2, 3 and 4 send a page-view
	 * log. The list must already be filled, since slot 2 is read for every index.
	 */
	public Fragment selectTab(int index) {
		currentIndex = index;
		updateTabState(index);
		viewPager.setCurrentItem(index, false);
		if(index!=2 && fragments.get(2).getClass().getSimpleName().equals(ChooseWatchFragment.class.getSimpleName())){
			if(((ChooseWatchFragment)fragments.get(2)).isFilterShowing()){
				((ChooseWatchFragment)fragments.get(2)).setFilterEnabled(true);
				ChooseWatchFragment.hideFilter(200);
			}
		}
		switch (index) {
			case 0:
				LogReporter.sendPageViewLog(null, "003", null);
				
				break;

			case 1:
				
				// Simple class names are compared, so the placeholder in slot 1 fails the check
				// and is replaced before the cast below.
				if(!InformationFragment2.class.getSimpleName().equals(fragments.get(1).getClass().getSimpleName())){
					InformationFragment2 fragment = new InformationFragment2();
					fragments.set(1, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
					

				if (!((InformationFragment2) fragments.get(index)).firstPageLoaded) ((InformationFragment2) fragments.get(index)).loadData();
				
				break;

			case 2:
				if(!ChooseWatchFragment.class.getSimpleName().equals(fragments.get(2).getClass().getSimpleName())){
					ChooseWatchFragment fragment = new ChooseWatchFragment();
					fragments.set(2, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
					

				if (!((ChooseWatchFragment) fragments.get(index)).brandsLoaded) ((ChooseWatchFragment) fragments.get(index)).loadData();
				LogReporter.sendPageViewLog(null, "008", null);
				
				break;

			case 3:
				if(!SquareFragment.class.getSimpleName().equals(fragments.get(index).getClass().getSimpleName())){
					SquareFragment fragment = new SquareFragment();
					fragments.set(3, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				
				
				if (!((SquareFragment) fragments.get(index)).loaded) ((SquareFragment) fragments.get(index)).loadData();
				LogReporter.sendPageViewLog(null, "012", null);
				break;

			case 4:
				LogReporter.sendPageViewLog(null, "005", null);
				break;

			default:
				break;
		}

		// For page 4 this can still be the placeholder until onClick has installed
		// UserCenterFragment.
		return fragments.get(currentIndex);
	}

	@Override
	protected void initView() {
		// When the alertsale extra is present, the sale popup is built once and filled; an image
		// URL ending in .gif also starts the download in initPopup.
		alertSale = (AlertSaleBean) getIntent().getSerializableExtra("alertsale");
		viewPager = (NotSlideViewPager) findViewById(R.id.view_pager);
		tabHomeLayout = (RelativeLayout) findViewById(R.id.main_tab_home_container);
		tabCategoryLayout = (RelativeLayout) findViewById(R.id.main_tab_category_container);
		tabShopLayout = (RelativeLayout) findViewById(R.id.main_tab_shop_container);
		tabDiscoverLayout = (RelativeLayout) findViewById(R.id.main_tab_discover_container);
		tabMineLayout = (RelativeLayout) findViewById(R.id.main_tab_mine_container);

		tabHomeIcon = (ImageView) findViewById(R.id.main_tab_home_icon);
		tabShopIcon = (ImageView) findViewById(R.id.main_tab_shop_icon);
		tabCategoryIcon = (ImageView) findViewById(R.id.main_tab_category_icon);
		tabDiscoverIcon = (ImageView) findViewById(R.id.main_tab_discover_icon);
		tabMineIcon = (ImageView) findViewById(R.id.main_tab_mine_icon);

		tabHomeLabel = (TextView) findViewById(R.id.main_tab_home_label);
		tabShopLabel = (TextView) findViewById(R.id.main_tab_shop_label);
		tabCategoryLabel = (TextView) findViewById(R.id.main_tab_category_label);
		tabDiscoverLabel = (TextView) findViewById(R.id.main_tab_discover_label);
		tabMineLabel = (TextView) findViewById(R.id.main_tab_mine_label);
		popupContainer = (RelativeLayout) findViewById(R.id.popup_window_container);

		ShareSDK.initSDK(this);
		if(alertSale!=null){
			if (alertSalePopup == null) {
				alertSalePopup = new AlertSalePopupWindow(this, popupContainer);
			}
			alertSalePopup.setAlertSale(alertSale);
			if(alertSale.getImages().endsWith(".gif")){
				initPopup();
			}
		}

		LogReporter.sendPageViewLog(null, "003", null);
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles only the first ACTION_DOWN of the back key; repeats and the key-up go to the
		// superclass. One press takes one step, checked in order: close an open watch filter on
		// page 2 over 300 ms, dismiss the inherited popupWindow, dismiss the sale popup and log
		// it, return to page 0, then the two-press exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			
			if((fragments.get(2) instanceof ChooseWatchFragment) && ((ChooseWatchFragment)fragments.get(2)).isFilterShowing()){
				((ChooseWatchFragment)fragments.get(2)).setFilterEnabled(true);
				ChooseWatchFragment.hideFilter(300);
			} else if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else if(alertSalePopup != null && alertSalePopup.isShowing()){
				alertSalePopup.dismiss();
				LogReporter.sendEventLog(null, 2, "022", alertSale.getLocation_id(), "0122003");	
			} else if (currentIndex != 0) {
				selectTab(0);
			} else {
				// Exiting needs two presses within 2500 ms. Example: a press at 20000 ms after one
				// at 18000 gives 2000, so finish runs. At 21000 it would give 3000, so the toast
				// shows again and 21000 is stored.
				if (System.currentTimeMillis() - lastBackPressTime > 2500) {
					ToastUtils.showLongMessage(this, "再按一次退出");
					lastBackPressTime = System.currentTimeMillis();
				} else finish();
			}

			// Returning true stops the default back behaviour for the down event in every branch.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void initListener() {
		tabHomeLayout.setOnClickListener(this);
		tabCategoryLayout.setOnClickListener(this);
		tabShopLayout.setOnClickListener(this);
		tabDiscoverLayout.setOnClickListener(this);
		tabMineLayout.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Only HomeFragment2 exists up front; four placeholders reserve slots 1 to 4 so tab
		// indices line up with pages.
		fragments.add(new HomeFragment2());
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		fragments.add(new Fragment());
	
		// An offscreen limit equal to the page count keeps every page alive when switching tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		pagerAdapter = new HomeActivity2FragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0, false);
	}

	@Override
	public void finish() {
		
		// The size check guards get(2); the filter is reset only when slot 2 already holds a
		// ChooseWatchFragment.
		if (fragments != null && fragments.size() > 2 && fragments.get(2) instanceof ChooseWatchFragment) {
			((ChooseWatchFragment) fragments.get(2)).resetFilter();
		}
		super.finish();
	}

	

	@Override
	public void onClick(View v) {
		// Each tab first makes sure its slot holds the right fragment class, then switches only
		// when that page is not already current. Every tab except shop logs a click event before
		// switching.
		switch (v.getId()) {
			case R.id.main_tab_home_container:
				if(!HomeFragment2.class.getSimpleName().equals(fragments.get(0).getClass().getSimpleName())){
					HomeFragment2 fragment = new HomeFragment2();
					fragments.set(0, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				if (currentIndex != 0) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103001");
					selectTab(0);
					
				}
				
				break;

			case R.id.main_tab_category_container:
				if(!ChooseWatchFragment.class.getSimpleName().equals(fragments.get(2).getClass().getSimpleName())){
					ChooseWatchFragment fragment = new ChooseWatchFragment();
					fragments.set(2, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				if (currentIndex != 2) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103004");
					selectTab(2);
					
				}
				
				break;

			case R.id.main_tab_shop_container:
				if(!InformationFragment2.class.getSimpleName().equals(fragments.get(1).getClass().getSimpleName())){
					InformationFragment2 fragment = new InformationFragment2();
					fragments.set(1, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				if (currentIndex != 1) {
					selectTab(1);
				}
				
				break;
			
			case R.id.main_tab_mine_container:
				if(!UserCenterFragment.class.getSimpleName().equals(fragments.get(4).getClass().getSimpleName())){
					
					UserCenterFragment fragment = new UserCenterFragment();
					fragments.set(4, fragment);
					pagerAdapter.notifyDataSetChanged();
				}
				
				// The throttle is checked after the replacement, so a fast repeated tap still
				// installs UserCenterFragment but neither logs nor switches.
				if (ClickThrottle.isFastClick()) break;
				if (currentIndex != 4) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103005");
					selectTab(4);
				
				}
				break;
			case R.id.main_tab_discover_container:
				if(!SquareFragment.class.getSimpleName().equals(fragments.get(3).getClass().getSimpleName())){
					SquareFragment fragment = new SquareFragment();
					fragments.set(3, fragment);
					
					pagerAdapter.notifyDataSetChanged();
				}
				
				if (currentIndex != 3) {
					LogReporter.sendEventLog(null, 2, "003", null, "0103006");
					selectTab(3);
				
				}
				break;
			default:
				break;

		}

	}

	/**
	 * Set before the request is sent, so onResume on later returns does not repeat it, whether or
	 * not the first request succeeded.
	 */
	boolean userInfoRequested = false;
	private void fetchUserInfo() {
		if(!userInfoRequested){
		userInfoRequested = true;
		HttpMethod method = HttpMethod.POST;
		// Token and version from UserPrefs are sent in the query of a POST; the reply is parsed as
		// JSON into a UserInfoBean for HomeActivity2UserInfoCallback.
		String path = "https://api.watchapp.example/userApi/getCurrUserInfo?token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion();
		HttpRequestParams params = new HttpRequestParams(method, path, new HomeActivity2UserInfoCallback(HomeActivity2.this, new JsonParser(), UserInfoBean.class));
		HttpRequest.send(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fetchUserInfo();
		// Reapplies the current tab's highlight each time the screen comes back into view.
		updateTabState(currentIndex);
	}

	
	/**
	 * Called from initView only for an image URL ending in .gif. The file name begins with the
	 * current time in milliseconds, giving each download its own path under AppConstants.rootDir,
	 * and completion is reported to HomeActivity2GifLoadCallback.
	 */
	private void initPopup() {

		
		String gifUrl = alertSale.getImages();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(gifUrl,AppConstants.rootDir+System.currentTimeMillis()+"test.gif", true, false, new HomeActivity2GifLoadCallback(this));
	}
}
