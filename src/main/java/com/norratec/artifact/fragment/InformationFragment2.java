/*
 * Shows a paged list of information items with pull-to-refresh and load-more. loadData and
 * onRefresh reset page to 1 and call loadPage, which posts one request at a time.
 * InformationCallback2 then fills items, the adapter and page, and onLoadMore requests whatever
 * page the callback left. Row clicks go to InformationItemClickListener2, which reads items and
 * adapter directly.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.InformationAdapter;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.update.UpdateManager;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment2 extends BaseFragment implements
		XListViewListener {

	public boolean firstPageLoaded = false;

	private View rootView;

	/**
	 * These fields are package-private so the callback and the click listener can share them. page
	 * is the next page to request. loading is true while a request is outstanding, and also after
	 * an empty page.
	 */
	XListView listView;
	InformationAdapter adapter;
	int page;
	List<InformationItemBean> items;
	boolean loading;

	/**
	 * The adapter is built once around this same items list, so later additions need only
	 * notifyDataSetChanged. page still holds the loaded page number here because the callback
	 * increments it afterwards, so page 1 means a refresh.
	 */
	void addItems(List<InformationItemBean> itemBeans) {
		if (items == null) {
			items = new ArrayList<InformationItemBean>();
		}
		items.addAll(itemBeans);
		if (adapter == null) {
			adapter = new InformationAdapter(getBaseActivity(), items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			if (page == 1) {
				listView.setRefreshTime(CommonUtils
						.formatDateTime(System.currentTimeMillis()));
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
		}
	}

	private void loadPage(int page) {
		// The call is dropped while a request is outstanding, so repeated scroll or pull events
		// send only one request.
		if (!loading) {
			loading = true;

			HttpRequestParams params = new HttpRequestParams(
					HttpMethod.POST,
					"http://api.service.example/v3/InfoApi/Info?token="
							+ UserPrefs.getToken() + "&v="
							+ UserPrefs.getVersion() + "&page=" + page
							+ "&order_type=", new InformationCallback2(this,
							new JsonParser(), SayWatchBean.class));

			HttpRequest.send(params);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_man_square, null);
		return rootView;
	}

	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new InformationItemClickListener2(this));
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

	}

	@Override
	protected void setupViews(View v) {
		listView = (XListView) v.findViewById(R.id.squarFeedListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		
			// Each view setup also starts an update check.
			UpdateManager manager = new UpdateManager(getBaseActivity());
		       manager.checkUpdate();
	}

	@Override
	public void loadData() {
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		page = 1;
		// Clearing loading makes sure the request goes out even after the callback has locked it
		// on an empty page.
		loading = false;
		loadPage(page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loading = false;
		// This re-enables load-more, which the callback turns off when a page comes back empty.
		listView.setPullLoadEnable(true);
		loadPage(page);
	}

	@Override
	public void onLoadMore() {
		loadPage(page);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so analytics time this page only while it is
		// visible.
		MobclickAgent.onPageEnd(InformationFragment2.class.getName()); // 统计页面
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(InformationFragment2.class.getName()); // 统计页面
	}
}
