/*
 * Handles each page of the wish-list reply for WishListFragment, which keeps its rows in items and
 * the next page number in page. A page with records appends them, shows the list and advances
 * page. Page 1 first empties items, so a refresh replaces the rows rather than extending them. An
 * empty page or an error code stops refresh and load-more and disables further loading.
 */
package com.norratec.artifact.fragment;

import android.view.View;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.MyWishProductJson;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class WishRequestCallback extends HttpRequestCallBack<MyWishProductJson> {
	final WishListFragment fragment;

	WishRequestCallback(WishListFragment fragment, Parser parser, Class clazz) {
		super(parser, clazz);
		this.fragment = fragment;
	}

	/**
	 * A network failure turns load-more back on and switches to the empty view whatever the page.
	 */
	protected void handleError(HttpException error, String message) {
		fragment.loading = false;
		fragment.listView.setPullLoadEnable(true);
		fragment.setContentVisibility(View.GONE);
		fragment.setEmptyVisibility(View.VISIBLE);
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		ToastUtils.showToast(fragment.getActivity(),
				R.string.server_error_message);
	}

	protected void handleResult(HttpResponseInfo<MyWishProductJson> response) {
		fragment.setContentVisibility(View.GONE);
		MyWishProductJson resultJson = response.result;
		String result = resultJson.getErrcode();
		fragment.loading = false;
		fragment.listView.setPullLoadEnable(true);
		if ("000".equals(result)) {
			if (fragment.page == 1) {
				if (fragment.items == null) {
					fragment.items = new ArrayList();
				}

				fragment.items.clear();
			}

			if (resultJson.getResult().getRecords() != null
					&& resultJson.getResult().getRecords().size() != 0) {
				fragment.items.addAll(resultJson.getResult().getRecords());
				fragment.showList();
				// Example: page 1 returns ten records, so items holds ten and page becomes 2; an
				// empty page 2 then shows the no-more message and turns load-more off.
				++fragment.page;
			} else {
				// An empty first page also disables pull-to-refresh.
				if (fragment.page == 1) {
					fragment.listView.setPullRefreshEnable(false);
					ToastUtils.showToast(fragment.getActivity(), "您还没有关注任何表款");
				} else {
					ToastUtils.showToast(fragment.getActivity(), "没有更多了");
				}

				fragment.listView.stopRefresh();
				fragment.listView.setPullLoadEnable(false);
				fragment.listView.stopLoadMore();
			}
		} else {
			fragment.listView.stopRefresh();
			fragment.listView.setPullLoadEnable(false);
			fragment.loading = false;
			ToastUtils.showToast(fragment.getActivity(), resultJson.getErrmsg());
			// Only a failed first page shows the empty view; on later pages the rows already shown
			// stay.
			if (fragment.page == 1) {
				fragment.setEmptyVisibility(View.VISIBLE);
			}
		}

	}
}
