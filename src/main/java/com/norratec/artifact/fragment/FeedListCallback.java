/*
 * Handles the paged feed response for SquareFragment.loadFeeds and writes the result back into the
 * host's shared paging state. An empty feedCursor marks a first page or refresh, so the list is
 * replaced instead of appended. firstPage decides whether a failure shows the empty view. Both
 * handlers clear loadingFeeds, which loadFeeds checks before sending another request.
 */
package com.norratec.artifact.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.FeedListBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

class FeedListCallback extends HttpRequestCallBack<ResultBean> {
    final SquareFragment host;
    FeedListCallback(SquareFragment host, Parser parser, Class t) {
        super(parser, t);
        this.host = host;
    }
    @Override
    protected void handleError(HttpException error, String msg) {
        // Cleared first so a later refresh or load-more can send a new request.
        host.loadingFeeds = false;
        // Only a refresh request, marked by an empty cursor, has a pull-to-refresh header to stop.
        if (TextUtils.isEmpty(host.feedCursor)) {
            host.listView.stopRefresh();
        }
        host.listView.stopLoadMore();
        if(host.firstPage){
            host.setContentVisibility(View.GONE);
            host.setEmptyVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(host.getActivity(),
                R.string.internet_error);
    }
    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        host.loadingFeeds = false;
        ResultBean bean = responseInfo.result;
        String errCode = bean.getErrcode();
        // Set on any parsed response, success or not; network errors leave it unchanged.
        host.loaded = true;
        if ("000".equals(errCode)) {
            FeedListBean feedListBean = JSON.parseObject(bean
                    .getResult().toString(), FeedListBean.class);
            List<SquareFeedItemBean> squareFeeds = feedListBean
                    .getFeed();
            host.order = feedListBean.getOrder();
            // A null order would be concatenated into the next URL as the text null, so an empty
            // string is kept instead.
            if (host.order == null){
                host.order = "";
            }
            if (squareFeeds != null && squareFeeds.size() != 0) {
                // page advances only when a non-empty page arrives; loadData and onRefresh reset
                // it to 1.
                host.page++;
                if (TextUtils.isEmpty(host.feedCursor)) {
                    // A refresh replaces the old list and re-enables loading more, since further
                    // pages may follow.
                    host.feeds.clear();
                    host.listView.setRefreshTime(CommonUtils
                            .formatDateTime(System.currentTimeMillis()));
                    host.listView.stopRefresh();
                    host.listView.setPullLoadEnable(true);
                    host.listView.setAutoLoadEnable(true);
                }
                host.listView.stopLoadMore();
                // appendFeeds also moves feedCursor to the last feed's id, so the next load-more
                // starts after it.
                host.appendFeeds(squareFeeds);
            } else {
                if (TextUtils.isEmpty(host.feedCursor)) {
                    ToastUtils.showShortMessage(host.getActivity(),
                            "广场还没任何内容");
                    host.firstPage = false;
                    host.listView.stopRefresh();
                    // Appending the empty list still runs appendFeeds, which creates the adapter
                    // if needed and hides the content and empty views.
                    if(squareFeeds!=null){
                        host.feeds.clear();
                        host.appendFeeds(squareFeeds);
                    }
                } else {
                    ToastUtils.showCustomToast(host.getActivity(), "没有更多了");
                    host.listView.stopLoadMore();
                }
                // An empty page ends paging until a later non-empty refresh re-enables it.
                host.listView.setPullLoadEnable(false);
                host.listView.setAutoLoadEnable(false);
            }
        } else {
            if (TextUtils.isEmpty(host.feedCursor)) {
                host.listView.stopRefresh();
                host.listView.setPullLoadEnable(false);
                host.listView.setAutoLoadEnable(false);
            }
            host.listView.stopLoadMore();
            if(host.firstPage){
                host.setContentVisibility(View.GONE);
                host.setEmptyVisibility(View.VISIBLE);
            }
            ToastUtils.showCustomToast(host.getActivity(),
                    bean.getErrmsg());
        }
    }
}
