/*
 * Paged sale list shown in a pull-to-refresh XListView. loadData and onRefresh reset to page 1 and
 * clear the loading flag, then requestSaleList posts the page number with the stored token and
 * version and hands the reply to MenuResultCallback. addItems appends each received batch to one
 * list shared with the adapter, then ends the refresh or load-more gesture that pageIndex
 * indicates. The loading flag stops a second request while one is marked in flight; in this class
 * only loadData and onRefresh clear it.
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
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SaleListFragment extends BaseFragment implements XListViewListener{
	
	private View rootView;
	XListView listView;
	/**
	 * Page last requested; 1 tells addItems to end a pull-to-refresh, and any other value ends a
	 * load-more.
	 */
	int pageIndex;
	boolean loading;
	InformationAdapter adapter;
	List<InformationItemBean> informationItems;
	public boolean loaded = false;
	
	
	/**
	 * data must be non-null, since addAll rejects null. The first batch only creates the adapter
	 * around informationItems and does not stop any refresh or load-more indicator.
	 */
	void addItems(List<InformationItemBean> data) {
		if (informationItems == null) {
			informationItems = new ArrayList<InformationItemBean>();
		}
		informationItems.addAll(data);
		if (adapter == null) {
			adapter = new InformationAdapter(getBaseActivity(),
					informationItems);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			// For example, after onRefresh sets pageIndex to 1, the refresh header shows the
			// current time and closes.
			if (pageIndex == 1) {
				listView.setRefreshTime(CommonUtils.formatDateTime(System
						.currentTimeMillis()));
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
		}
	}

	private void requestSaleList(int page) {
		// Calls made while loading is true are dropped, including an onLoadMore that arrives
		// during a refresh.
		if (!loading) {
			loading = true;
			MenuResultCallback resultCallback = new MenuResultCallback(this,
					new JsonParser(), SayWatchBean.class);
			final HttpRequestParams params = new HttpRequestParams(
					HttpMethod.POST, "http://api.app.example/v3/SaleApi/sale" + "?token="
							+ UserPrefs.getToken() + "&v="
							+ UserPrefs.getVersion() + "&page=" + page,
					resultCallback);
			HttpRequest.send(params);
		}
	}


	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_activity, null);
		return rootView;
	}

	@Override
	protected void setupListeners() {
		listView.setOnItemClickListener(new ItemClickHandler(this));
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		
	}

	@Override
	protected void setupViews(View view) {
		listView = (XListView) view.findViewById(R.id.order_list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		// Registers this fragment so that XListView calls onRefresh and onLoadMore.
		listView.setXListViewListener(this);
	}

	@Override
	public void loadData() {
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		pageIndex = 1;
		loading = false;
		requestSaleList(pageIndex);
	}

	@Override
	public void onRefresh(){
		pageIndex = 1;
		loading = false;
		listView.setPullLoadEnable(true);
		requestSaleList(pageIndex);
	}
	@Override
	public void onLoadMore() {
		requestSaleList(pageIndex);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SaleListFragment.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SaleListFragment.class.getName());
	}
	
}
