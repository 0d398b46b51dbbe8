/*
 * Information feed page backed by a pull-to-refresh XListView. loadData and onRefresh reset to
 * page 1, onLoadMore asks for the current page, and requestPage sends one POST at a time guarded
 * by loading. InformationCallback fills items, updates page and orderType, and calls appendItems,
 * which creates the adapter on first use and later only notifies it. Creating the views also
 * starts an update check, and onResume and onPause report page start and end to analytics.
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

public class InformationFragment extends BaseFragment implements
		XListViewListener {

	private View rootView;
	InformationAdapter adapter;
	XListView listView;
	/**
	 * Shared with InformationCallback and InformationItemClickListener; list index i is the row at
	 * XListView position i + 1.
	 */
	List<InformationItemBean> items;
	/**
	 * Next page to request; InformationCallback overwrites it with the server's page and then
	 * increments it.
	 */
	int page;
	/**
	 * Starts empty and is never reset by loadData or onRefresh, so the order type of the last
	 * response is always sent.
	 */
	String orderType = "";
	/**
	 * True while a request is pending, and also after an empty page, which stops further load-more
	 * calls.
	 */
	boolean loading;
	/**
	 * Set by InformationCallback when page 1 arrives; not read anywhere else in this class.
	 */
	public boolean refreshed = false;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_information, null);
		return rootView;
	}

	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new InformationItemClickListener(this));
	}

	@Override
	protected void restoreState(Bundle savedState) {

	}

	@Override
	protected void setupViews(View root) {
		listView = (XListView) root.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		// The update check runs each time the view is created, not only once per app start.
		final UpdateManager pUpdateManager = new UpdateManager(getBaseActivity());
		pUpdateManager.checkUpdate();
	}

	@Override
	public void loadData() {
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		page = 1;
		loading = false;
		requestPage(page);

	}

	private void requestPage(int page) {
		// A call made while a request is pending, or after the list end set loading to true, is
		// dropped without sending.
		if (!loading) {
			loading = true;

			String url = "http://api.appserver.example/v3/InfoApi/Info" + "?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
					+ "&page=" + page + "&order_type=" + orderType;
			InformationCallback callback = new InformationCallback(InformationFragment.this, new JsonParser(),
					SayWatchBean.class);
			HttpRequestParams requestParams = new HttpRequestParams(
					HttpMethod.POST, url, callback);
			HttpRequest.send(requestParams);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clearing loading first lets a refresh go through even when a request is pending or
		// paging had ended.
		loading = false;
		listView.setPullLoadEnable(true);
		requestPage(page);
	}

	@Override
	public void onLoadMore() {
		// page already points past the last loaded page, because InformationCallback increments it
		// after each success.
		requestPage(page);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(InformationFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(InformationFragment.class.getName());
	}

	void appendItems(List<InformationItemBean> newItems) {
		// The list is created lazily; the adapter wraps this same list, so later additions and
		// clears reach it after notifyDataSetChanged.
		if (items == null) {
			items = new ArrayList<InformationItemBean>();
		}
		items.addAll(newItems);
		if (adapter == null) {
			adapter = new InformationAdapter(getBaseActivity(), items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			// page still holds the page just loaded here: 1 means a refresh finished, so the
			// refresh time is stamped; otherwise the load-more footer stops.
			if (page == 1) {
				listView.setRefreshTime(CommonUtils.formatDateTime(System
						.currentTimeMillis()));
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
		}
	}


}
