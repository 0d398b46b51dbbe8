/*
 * Handles the reply to a feed page request for FeedListActivity. Both outcomes clear
 * isFeedRequesting and end the pull-to-refresh spinner; a reply with errcode "000" hands its
 * result to handleSquareData. A network error or any other errcode also stops load-more and shows
 * a toast. If the failed request was for the first page, it first swaps the loading view for the
 * empty layout.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.NewSquareJson;
import com.norratec.artifact.util.ToastUtils;

class FeedListLoadCallback extends HttpRequestCallBack<NewSquareJson> {
    final FeedListActivity activity;

    FeedListLoadCallback(FeedListActivity activity, Parser parser, Class clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String s) {
        activity.isFeedRequesting = false;
        activity.refreshLayout.setRefreshing(false);
        activity.listView.stopLoadMore();
        if (activity.isFirstPage) {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<NewSquareJson> httpResponseInfo) {
        activity.isFeedRequesting = false;
        activity.refreshLayout.setRefreshing(false);
        NewSquareJson res = httpResponseInfo.result;
        if ("000".equals(res.getErrcode())) {
            // Load-more is not stopped on this path; only the refresh spinner has been ended
            // above.
            activity.handleSquareData(res.getResult());
        } else {
            if (activity.isFirstPage) {
                activity.setLoadingVisibility(View.GONE);
                activity.setEmptyLayoutVisibility(View.VISIBLE);
            }
            activity.refreshLayout.setRefreshing(false);
            activity.listView.stopLoadMore();
            ToastUtils.showCustomToast(activity, res.getErrmsg());
        }
    }
}
