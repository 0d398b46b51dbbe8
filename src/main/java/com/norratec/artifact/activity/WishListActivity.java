/*
 * Shows the user's followed products in a pull-to-refresh, auto-loading XListView. loadData and
 * onRefresh set pageIndex to 1 and request that page, while onLoadMore requests the current
 * pageIndex. Every request goes through requestWishPage, which will not start a new one while
 * loading is set. Responses go to WishListResultCallback, and showWishItems builds the adapter on
 * first use or refreshes it and stops the matching pull indicator.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.WishProductAdapter2;
import com.norratec.artifact.bean.MyWishProductItemBean;
import com.norratec.artifact.bean.MyWishProductJson;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListViewListener;
import com.norratec.artifact.view.xlistview.XListView;

import java.util.List;

public class WishListActivity extends BaseActivity implements XListViewListener{

	XListView listView ;
	
	private WishProductAdapter2 adapter;
	List<MyWishProductItemBean> wishItems;
	/**
	 * Page to request. loadData and onRefresh set it to 1, and onLoadMore sends it unchanged.
	 */
	int pageIndex;
	@Override
	protected void initData(Bundle paramBundle) {}

	@Override
	public int getLayoutId() {
		return R.layout.activity_wishlist;
	}

	@Override
	protected void initView() {
		setTitle("我的关注");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		listView = (XListView)findViewById(R.id.list_wishlist);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new WishListItemClickListener(this));
	}

	@Override
	protected void loadData() {
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		pageIndex=1;
		requestWishPage(pageIndex);
	}

	// Guards against starting a second request while one is pending
	boolean loading = false;
	private void requestWishPage(int page) {
		// Sets loading before sending. The page number goes in the query string with token and
		// version, and the response is parsed as MyWishProductJson.
		if(loading) return;
		loading = true;
		HttpMethod method = HttpMethod.POST;
		String url="https://api.watchapp.example/CollectApi/ProductList"+"?token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion()+"&page="+page;
		WishListResultCallback callBack = new WishListResultCallback(this, new JsonParser(), MyWishProductJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(params);
	}

	@Override
	public void onRefresh() {
		// A refresh during a pending request only ends the pull animation instead of sending
		// another request.
		if(loading){
			listView.stopRefresh();
			return;
		}
		pageIndex = 1;
		// Load-more is turned off while page 1 reloads.
		listView.setPullLoadEnable(false);
		requestWishPage(pageIndex);
	}

	@Override
	public void onLoadMore() {
		requestWishPage(pageIndex);
	}

	final void showWishItems() {
		// The first call creates the adapter on wishItems and does not stop either indicator.
		// Later calls refresh the adapter, then end the refresh with a time stamp on page 1 or end
		// the load-more on other pages.
		if(adapter==null){
			adapter = new WishProductAdapter2(WishListActivity.this, wishItems);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
			if(pageIndex==1){
				listView.setRefreshTime(CommonUtils.formatDateTime(System.currentTimeMillis()));
				listView.stopRefresh();
			}else {
				listView.stopLoadMore();
			}
		}
	}

}
