/*
 * Home screen that hosts three child fragments in a ViewPager, an underline indicator and three
 * tab labels, plus a search bar. BaseFragment calls setupViews, setupListeners and then loadData,
 * so the views are found before listeners are attached and the pager gets its adapter last. The
 * tab and search listeners read the package-visible fields directly. onActivityResult chains two
 * screens: after one request code it either fetches shop user info or asks for phone confirmation,
 * and after the confirmation code it opens the shop screen with the returned bean.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ConfirmPhoneActivity;
import com.norratec.artifact.activity.YouZanShopActivity;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private View contentView;
	/**
	 * Package-visible so the tab, page-change and search listeners can reach the host activity,
	 * tabs and pager.
	 */
	HomeActivity activity;
	TextView tabFirst;
	TextView tabSecond;
	TextView tabThird;
	ViewPager pager;
	private UnderlinePageIndicator indicator;
	private InformationFragment infoFragment;
	private MenuFragment shopFragment;
	private SaleListFragment saleFragment;
	private RelativeLayout searchBar;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters declared on the layout's root element
		// are not applied.
		contentView = inflater.inflate(R.layout.fragment_home, null);
		return contentView;
	}

	@Override
	protected void setupListeners() {
		// Page changes are observed through the indicator, which is bound to the pager in
		// loadData; HomePageChangeListener recolours the tabs.
		indicator.setOnPageChangeListener(new HomePageChangeListener(this));
		searchBar.setOnClickListener(new SearchClickListener(this));
		tabThird.setOnClickListener(new ThirdTabClickListener(this));
		tabSecond.setOnClickListener(new SecondTabClickListener(this));
		tabFirst.setOnClickListener(new FirstTabClickListener(this));
	}

	@Override
	protected void restoreState(Bundle savedState) {

	}

	@Override
	protected void setupViews(View view) {
		// Casting here throws ClassCastException if this fragment is hosted by any activity other
		// than HomeActivity.
		activity = (HomeActivity) getActivity();
		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (UnderlinePageIndicator) view
				.findViewById(R.id.find_orderpager_title_indicator);
		tabFirst = (TextView) view.findViewById(R.id.tab_home_first);
		tabSecond = (TextView) view.findViewById(R.id.tab_home_second);
		tabThird = (TextView) view.findViewById(R.id.tab_home_third);
		searchBar = (RelativeLayout) view.findViewById(R.id.home_search_bar);
	}

	@Override
	protected void loadData() {
		// List order sets the page index: information is page 0, menu page 1 and sale list page 2,
		// matching the tab colours in HomePageChangeListener and ThirdTabClickListener's jump to
		// 2.
		List<Fragment> fragments = new ArrayList<Fragment>();
		infoFragment = (InformationFragment) Fragment.instantiate(
				getBaseActivity(), InformationFragment.class.getName());
		shopFragment = (MenuFragment) Fragment.instantiate(getBaseActivity(),
				MenuFragment.class.getName());
		saleFragment = (SaleListFragment) Fragment.instantiate(
				getBaseActivity(), SaleListFragment.class.getName());
		fragments.add(infoFragment);
		fragments.add(shopFragment);
		fragments.add(saleFragment);
		FragmentTabAdapter adapter = new FragmentTabAdapter(HomeFragment.this,
				getChildFragmentManager(), fragments);
		pager.setAdapter(adapter);
		// With three pages the limit is 3, which keeps every page alive while swiping instead of
		// recreating them.
		pager.setOffscreenPageLimit(fragments.size());

		indicator.setViewPager(pager);
		indicator.setFades(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the level18 result, a user whose checktel is "1" goes straight to requestUserInfo;
		// any other value, including null, opens ConfirmPhoneActivity for a level19 result.
		if (requestCode == AppConstants.level18 && null != data) {
			if (MyApplication.currentUser.getChecktel() != null
					&& MyApplication.currentUser.getChecktel().equals("1")) {
				requestUserInfo();
			} else {
				Intent intent = new Intent(activity,
						ConfirmPhoneActivity.class);
				intent.putExtra("animition", false);
				startActivityForResult(intent, AppConstants.level19);
			}
		}
		// Not an else branch: each request code is checked on its own, and results without data
		// are ignored for both.
		if (requestCode == AppConstants.level19 && null != data) {

			// The youzanbean extra is passed through unchanged, together with a from value of
			// "home", to YouZanShopActivity.
			YouZanBean bean = (YouZanBean) data
					.getSerializableExtra("youzanbean");
			Intent intents = new Intent(activity, YouZanShopActivity.class);
			intents.putExtra("animition", false);
			intents.putExtra("youzanbean", bean);
			intents.putExtra("from", "home");
			startActivity(intents);
		}
	}

	/**
	 * Sends the token, app version and uid as query parameters of a POST; YouZanCallback handles
	 * the ResultBean response.
	 */
	private void requestUserInfo() {
		String url = "https://api.appserver.example/v3/Kdt/UserInfo" + "?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
				+ "&uid=" + UserPrefs.getUid();

		YouZanCallback callback = new YouZanCallback(HomeFragment.this,
				new JsonParser(), ResultBean.class);
		HttpRequestParams requestParams = new HttpRequestParams(
				HttpMethod.POST, url, callback);
		HttpRequest.send(requestParams);

	}

}
