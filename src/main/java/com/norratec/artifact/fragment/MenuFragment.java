/*
 * Shows a paged, pull-to-refresh list of information items fetched from a menu API. loadData and
 * onRefresh reset to page 1, onLoadMore asks for the current page, and loadPage sends at most one
 * request at a time, guarded by the loading flag. MenuRequestCallback handles each reply, updates
 * page and loading, and feeds records to addItems, while MenuItemClickListener reads items and
 * adapter to open a tapped entry.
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

public class MenuFragment extends BaseFragment implements XListViewListener {
    private View rootView;
    XListView listView;
    InformationAdapter adapter;
    List<InformationItemBean> items;
    /**
     * Next page to ask for; the callback sets it from the server's page and adds one after each
     * non-empty batch.
     */
    int page;
    /**
     * True while a request is in flight, and left true after an empty batch so no more loads go
     * out until a reset.
     */
    boolean loading;

    /**
     * Set by the callback once a first page with records has arrived.
     */
    public boolean firstPageLoaded = false;

    @Override
    protected View createContentView(LayoutInflater inflater,
	    ViewGroup container, Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.menu_layout, null);

	return rootView;
    }

    @Override
    protected void setupListeners() {
	// The listener reads this fragment's items and adapter when a row is tapped.
	listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews(View view) {
	// Pull refresh, pull load and auto load are all turned on, with this fragment receiving
	// onRefresh and onLoadMore.
	listView = (XListView) view.findViewById(R.id.warncodelistview);
	listView.setPullRefreshEnable(true);
	listView.setPullLoadEnable(true);
	listView.setAutoLoadEnable(true);
	listView.setXListViewListener(this);
    }

    @Override
    public void loadData() {
	setContentVisibility(View.VISIBLE);
	setEmptyVisibility(View.GONE);
	page = 1;
	loading = false;
	loadPage(page);
    }

    @Override
    public void onRefresh() {
	page = 1;
	loading = false;
	// Load-more is turned back on here because the callback turns it off after an empty page.
	listView.setPullLoadEnable(true);
	loadPage(page);
    }

    private void loadPage(int page) {
	// A call made while loading is true is dropped, so auto-load and pull gestures can't stack
	// requests.
	if (!loading) {
	    loading = true;

	    HttpMethod method = HttpMethod.POST;

	    StringBuffer iurl = new StringBuffer();
	    iurl.append("http://api.example/v3/MenuApi/menu?token=");
	    iurl.append(UserPrefs.getToken());
	    iurl.append("&v=");
	    iurl.append(UserPrefs.getVersion());
	    iurl.append("&page=");
	    iurl.append(page);
	    iurl.append("&type=2");
	    String url = iurl.toString();

	    MenuRequestCallback callback = new MenuRequestCallback(this,
		    new JsonParser(), SayWatchBean.class);

	    HttpRequestParams requestParams = new HttpRequestParams(method, url,
		    callback);
	    HttpRequest.send(requestParams);
	}
    }

    @Override
    public void onLoadMore() {
	// Uses page as already advanced by the callback: once page 1 has loaded, page is 2.
	loadPage(page);
    }

    /**
     * Appends a batch to items. The first call creates the list and an adapter over it. Later
     * calls notify the adapter and end the refresh animation, stamping the time when page is 1, or
     * else end the load-more animation.
     */
    void addItems(List<InformationItemBean> item) {
	if (null == items) {
	    items = new ArrayList<InformationItemBean>();
	}

	items.addAll(item);

	if (null == adapter) {
	    adapter = new InformationAdapter(getBaseActivity(), items);
	    listView.setAdapter(adapter);
	} else {
	    adapter.notifyDataSetChanged();

	    if (page == 1) {
		String dateTime = CommonUtils.formatDateTime(System
			.currentTimeMillis());
		listView.setRefreshTime(dateTime);
		listView.stopRefresh();
	    } else {
		listView.stopLoadMore();
	    }
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// Pairs with onPageStart in onResume so analytics times this screen under the class name.
	MobclickAgent.onPageEnd(MenuFragment.class.getName());
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onPageStart(MenuFragment.class.getName());
    }
}
