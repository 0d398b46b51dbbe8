/*
 * Handles a page of feed items for MySquareActivity's pull-to-refresh list, parsing the result as
 * a JSON array of SquareFeedItemBean and appending it. An empty activity.lastFeedId marks a first
 * load or refresh, as opposed to a load-more. A non-empty batch advances page and, when starting
 * fresh, replaces the old items; empty and failed responses stop the list's indicators.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SquareFeedCallBack extends HttpRequestCallBack<ResultBean> {
    MySquareActivity activity;

    SquareFeedCallBack(MySquareActivity activity, Parser p, Class<?> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        // loadingFeed is reset on a network error and on every response.
        activity.loadingFeed = false;
        // The empty layout replaces the loading view only while canLoadMore is true; after an
        // empty first load, it stays false and this step is skipped.
        if (activity.canLoadMore == true) {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        activity.loadingFeed = false;
        ResultBean parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            activity.setLoadingVisibility(View.GONE);
            List<SquareFeedItemBean> tempList = JSON.parseArray(parseBean
                    .getResult().toString(), SquareFeedItemBean.class);
            // On an empty first load, all pull gestures are disabled and the list is reset to one
            // item with an empty feed id. SquareItemClickListener ignores taps on that item.
            if (tempList == null || tempList.size() == 0) {
                if (TextUtils.isEmpty(activity.lastFeedId)) {
                    activity.canLoadMore = false;
                    activity.listView.stopRefresh();
                    activity.listView.setPullRefreshEnable(false);
                    activity.listView.setPullLoadEnable(false);
                    activity.listView.setAutoLoadEnable(false);
                    activity.feedList.clear();
                    SquareFeedItemBean tempBean = new SquareFeedItemBean();
                    tempBean.setFeed_id("");
                    if (tempList == null) {
                        tempList = new ArrayList<SquareFeedItemBean>();
                    }
                    tempList.add(tempBean);
                    activity.appendFeeds(tempList);
                } else {
                    ToastUtils.showCustomToast(activity, "没有更多了");
                    activity.listView.stopLoadMore();
                    activity.listView.setPullLoadEnable(false);
                    activity.listView.setAutoLoadEnable(false);
                }
                return;
            }
            activity.page++;
            // A first load or refresh replaces the old items and turns load-more back on, which an
            // earlier empty result may have disabled.
            if (TextUtils.isEmpty(activity.lastFeedId)) {
                activity.feedList.clear();
                activity.listView.setRefreshTime(CommonUtils.formatDateTime(System.currentTimeMillis()));
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(true);
                activity.listView.setAutoLoadEnable(true);
            }
            activity.listView.stopLoadMore();
            activity.appendFeeds(tempList);
        } else {
            if (activity.canLoadMore == true) {
                activity.setLoadingVisibility(View.GONE);
                activity.setEmptyLayoutVisibility(View.VISIBLE);
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            ToastUtils.showCustomToast(activity, parseBean.getErrmsg());
        }
    }
}
