/*
 * Handles replies to MenuFragment's page requests, writing page, loading, items and list state
 * straight into the fragment. Errors and non-success codes stop the list animations, clear
 * loading, show a message, and switch to the empty view only if nothing is shown yet. A success
 * reply takes the page from the server; an empty record list marks the end, otherwise page 1
 * clears old items before addItems appends and page moves on.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class MenuRequestCallback extends HttpRequestCallBack<SayWatchBean> {
    final MenuFragment fragment;
    
    MenuRequestCallback(MenuFragment fragment, Parser parser,
	    Class<SayWatchBean> clazz) {
	super(parser, clazz);
	this.fragment = fragment;
    }

    @Override
    protected void handleError(HttpException exception, String errorInfo) {
	fragment.listView.stopLoadMore();
	fragment.listView.stopRefresh();
	// The empty view appears only when no list exists yet or page 1 holds no items, so a failed
	// load-more keeps the rows on screen.
	if ((fragment.items == null)
		|| ((fragment.page == 1) && (fragment.items.size() == 0))) {
	    fragment.setContentVisibility(View.GONE);
	    fragment.setEmptyVisibility(View.VISIBLE);
	}
	fragment.loading = false;
	ToastUtils.showToast(fragment.getBaseActivity(), R.string.err_common);
    }

    @Override
    protected void handleResult(HttpResponseInfo<SayWatchBean> responseInfo) {
	SayWatchBean sayWatchBean = responseInfo.result;
	String errcode = sayWatchBean.getErrcode();

	fragment.setContentVisibility(View.GONE);
	fragment.loading = false;

	fragment.listView.stopLoadMore();
	fragment.listView.stopRefresh();

	// Only errcode "000" is success; a null code falls to the else branch, since equals is called
	// on the literal.
	if ("000".equals(errcode)) {
	    // 获取page
	    fragment.page = sayWatchBean.getResult().getPage();
	    // A server page of 0 or less becomes 1 and is treated as the first page.
	    if (fragment.page < 1) {
		fragment.page = 1;
	    }

	    ArrayList<InformationItemBean> resultList = sayWatchBean.getResult()
		    .getRecords();

	    if ((resultList == null) || (resultList.size() == 0)) {
		// 没有更多了
		fragment.loading = true;
		fragment.listView.setPullLoadEnable(false);
		ToastUtils.showMessage(fragment.getBaseActivity(), "没有更多了！");
	    } else {
		// Page 1 replaces the old rows: items is cleared in place, so the adapter already built
		// over that list shows only the new batch.
		if (fragment.page == 1) {
		    fragment.setContentVisibility(View.GONE);
		    fragment.firstPageLoaded = true;

		    // 第一页的情况，清空旧数据
		    if (null != fragment.items) {
			fragment.items.clear();
		    }
		}

		fragment.addItems(resultList);
		// Example: the server reports page 2 with three records, they are appended, and the next
		// load-more asks for page 3.
		fragment.page = fragment.page + 1;
	    }
	} else {
	    if ((fragment.items == null)
		    || ((fragment.page == 1) && (fragment.items.size() == 0))) {
		fragment.setContentVisibility(View.GONE);
		fragment.setEmptyVisibility(View.VISIBLE);
	    }
	    fragment.loading = false;
	    ToastUtils.showMessage(fragment.getBaseActivity(),
		    sayWatchBean.getErrmsg());
	}
    }
}
