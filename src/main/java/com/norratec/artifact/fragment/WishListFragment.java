/*
 * Shows the user's wish-list products in a list that supports pull-to-refresh and loading more
 * pages. loadData and onRefresh restart from page 1, and onLoadMore requests the current page.
 * Every request passes through requestPage, which sends nothing while the loading flag is set.
 * Replies go to WishRequestCallback. showList builds the adapter over items on first use and
 * afterwards refreshes it and stops whichever list indicator matches the page.
 */
package com.norratec.artifact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.WishProductAdapter2;
import com.norratec.artifact.bean.MyWishProductItemBean;
import com.norratec.artifact.bean.MyWishProductJson;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.util.List;

public class WishListFragment extends BaseFragment implements XListViewListener {

  List<MyWishProductItemBean> items;
  private View rootView;
  XListView listView;

  private WishProductAdapter2 adapter;
  /**
   * Page number for the next request; set to 1 by loadData and onRefresh.
   */
  int page;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.cq_wish_center_listview_layout, null);
    return rootView;
  }

  @Override
  protected void setupViews(View rootView) {
    listView = (XListView) rootView.findViewById(R.id.wish_center_listview);
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    listView.setAutoLoadEnable(true);
    listView.setXListViewListener(this);
  }

  @Override
  protected void setupListeners() {
    listView.setOnItemClickListener(new WishItemClickListener(this));
  }

  @Override
  protected void loadData() {
    setContentVisibility(View.VISIBLE);
    setEmptyVisibility(View.GONE);
    page = 1;
    requestPage(page);
  }

  @Override
  protected void restoreState(Bundle savedState) {
  }

  /**
   * Set when a request is sent; while it is true, requestPage returns without sending and
   * onRefresh only stops the refresh indicator.
   */
  boolean loading = false;

  private void requestPage(int page) {
    if (loading) {
      return;
    }
    loading = true;
    HttpMethod method = HttpMethod.POST;
    // The page number is sent in the query along with the token and app version.
    String url = "http://api.shop.example/CollectApi/ProductList?token=" + UserPrefs.getToken() + "&v="
        + UserPrefs.getVersion() + "&page=" + page;
    HttpRequestCallBack<MyWishProductJson> callback = new WishRequestCallback(this, new JsonParser(),
        MyWishProductJson.class);
    HttpRequest.send(new HttpRequestParams(method, url, callback));
  }

  @Override
  public void onRefresh() {
    if (loading) {
      listView.stopRefresh();
      return;
    }
    page = 1;
    // Load-more is turned off while a refresh is under way.
    listView.setPullLoadEnable(false);
    requestPage(page);
  }

  @Override
  public void onLoadMore() {
    requestPage(page);
  }

  /**
   * The first call creates the adapter over items; later calls only notify the existing adapter.
   * Page 1 means a refresh ended, so the refresh time is stamped and the refresh stopped; any
   * other page stops the load-more footer.
   */
  final void showList() {
    if (adapter == null) {
      adapter = new WishProductAdapter2(getActivity(), items);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
      if (page == 1) {
        listView.setRefreshTime(CommonUtils.formatDateTime(System.currentTimeMillis()));
        listView.stopRefresh();
      } else {
        listView.stopLoadMore();
      }
    }
  }
}
