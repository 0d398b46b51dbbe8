/*
 * Handles responses for InformationFragment's paged list and writes straight into that fragment's
 * page, loading, items and orderType fields. An errcode of "000" means success; anything else
 * shows the server message and, when no items are on screen, the no-connection view. On success it
 * takes the page number and order type from the response, replaces the list on page 1 or appends
 * otherwise, then moves page forward so the next load-more asks for the following page. An empty
 * page ends paging by leaving loading set to true.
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

class InformationCallback extends HttpRequestCallBack<SayWatchBean> {
    final InformationFragment fragment;

    InformationCallback(InformationFragment pInformationFragment, Parser parser, Class<SayWatchBean> clazz) {
        super(parser, clazz);
        fragment = pInformationFragment;
    }

    @Override
    protected void handleResult(HttpResponseInfo<SayWatchBean> data) {
        SayWatchBean bean = data.result;
        String result = bean.getErrcode();

        // The loading flag is cleared and both list spinners are stopped before any branch, so
        // every outcome ends the pending refresh or load-more.
        fragment.loading = false;
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();

        if (!"000".equals(result)) {
            // The empty view is shown only when no list exists yet or page 1 is still empty; a
            // failed later page leaves loaded items visible.
            if (fragment.items == null || (fragment.items != null && fragment.page == 1 && fragment.items.size() == 0)) {
                fragment.setContentVisibility(View.GONE);
                fragment.setEmptyVisibility(View.VISIBLE);
            }
            fragment.loading = false;
            ToastUtils.showCustomToast(fragment
                            .getBaseActivity(),
                    bean.getErrmsg());
            return;
        }
        // The server's page and order type overwrite the local values, and orderType is echoed
        // back on the next request.
        fragment.orderType = bean.getResult().getOrder_type();
        fragment.page = bean.getResult().getPage();
        ArrayList<InformationItemBean> newItems = bean
                .getResult().getRecords();
        if (newItems == null || newItems.size() == 0) {
            // Setting loading to true blocks later requestPage calls; only loadData or onRefresh
            // clear it, and onRefresh also re-enables pull-load.
            fragment.loading = true;
            fragment.listView.setPullLoadEnable(false);
            ToastUtils.showCustomToast(fragment
                    .getBaseActivity(), "没有更多了！");
            return;
        }
        // Page 1 replaces rather than appends: old items are cleared and refreshed is set.
        // Example: page 1 with 10 records clears the list, appends 10 and leaves page at 2.
        if (fragment.page == 1) {
            fragment.setContentVisibility(View.GONE);
            fragment.refreshed = true;
            if (fragment.items != null) {
                fragment.items.clear();
            }
        }
        // appendItems still sees the page just loaded, so it can tell a refresh from a load-more
        // before page is incremented.
        fragment.appendItems(newItems);
        fragment.page++;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        // Same rule as an error code: the empty view appears only when nothing has been shown yet.
        if (fragment.items == null || (fragment.items != null && fragment.page == 1 && fragment.items.size() == 0)) {
            fragment.setContentVisibility(View.GONE);
            fragment.setEmptyVisibility(View.VISIBLE);
        }
        fragment.loading = false;
        ToastUtils.showToast(fragment.getBaseActivity(),
                R.string.request_failed);
    }
}
