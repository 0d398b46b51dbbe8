/*
 * Receives the paged information-list reply for InformationFragment2 and writes the outcome
 * straight into that fragment's fields. Both paths first stop the list's refresh and load-more
 * spinners. A success with records fills the list through addItems and advances page. A success
 * with no records locks further loading. A failure shows the empty view only when nothing is
 * listed yet, then shows a toast.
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

class InformationCallback2 extends HttpRequestCallBack<SayWatchBean> {
	
  final InformationFragment2 fragment;

  InformationCallback2(InformationFragment2 fragment, Parser parser, Class c) {
    super(parser, c);
    this.fragment = fragment;
  }

  @Override
  protected void handleError(HttpException e, String msg) {
    fragment.listView.stopLoadMore();
    fragment.listView.stopRefresh();
    // The empty view replaces the content only when no first page is on screen, so a failed later
    // page keeps the rows already shown.
    if (fragment.items == null || (fragment.page == 1 && fragment.items.size() == 0)) {
      fragment.setContentVisibility(View.GONE);
      fragment.setEmptyVisibility(View.VISIBLE);
    }
    fragment.loading = false;
    ToastUtils.showToast(fragment.getBaseActivity(), R.string.data_loading_error);
  }

  @Override
  protected void handleResult(HttpResponseInfo<SayWatchBean> result) {
    SayWatchBean rb = result.result;
    String errCode = rb.getErrcode();
    fragment.loading = false;
    fragment.listView.stopLoadMore();
    fragment.listView.stopRefresh();
    if("000".equals(errCode)) {
      fragment.page = rb.getResult().getPage();
      ArrayList<InformationItemBean> beans = rb.getResult().getRecords();
      if (beans == null || beans.size() == 0) {
        // This is left true: loadPage skips while loading is true, so no further page is requested
        // until onRefresh or loadData resets it.
        fragment.loading = true;
        fragment.listView.setPullLoadEnable(false);
        ToastUtils.showCustomToast(fragment.getBaseActivity(), "没有更多了！");
        return;
      }
      if (fragment.page == 1) {
        fragment.setContentVisibility(View.GONE);
        fragment.firstPageLoaded = true;
        // A page-1 result replaces the list, so a pull-to-refresh does not append its rows after
        // the old ones.
        if (fragment.items != null) {
          fragment.items.clear();
        }
      }
      fragment.addItems(beans);
      // This moves past the page the server reported. For example, a reply for page 3 makes the
      // next onLoadMore request page 4.
      fragment.page++;
      return;
    }
    if (fragment.items == null || (fragment.page == 1 && fragment.items.size() == 0)) {
      fragment.setContentVisibility(View.GONE);
      fragment.setEmptyVisibility(View.VISIBLE);
    }
    fragment.loading = false;
    ToastUtils.showCustomToast(fragment.getBaseActivity(), rb.getErrmsg());
  }
}
