/*
 * Handles the reply to a feed list page request for FeedListActivity2. Both outcomes clear
 * isLoading first. A reply with errcode "000" hands its result to onFeedLoaded. A network error or
 * any other errcode stops the list's refresh and load-more indicators and shows a toast, and on
 * the first load it also swaps the loading view for the empty layout.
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

class FeedList2LoadCallback extends HttpRequestCallBack<NewSquareJson> {
    final FeedListActivity2 activity;

    FeedList2LoadCallback(FeedListActivity2 activity, Parser parser, Class clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String s) {
        activity.isLoading = false;
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // Only the first load replaces the loading view with the empty layout; a failed later page
        // leaves the current layout as it is.
        if (activity.isFirst) {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<NewSquareJson> httpResponseInfo) {
        activity.isLoading = false;
        NewSquareJson res = httpResponseInfo.result;
        // The refresh and load-more indicators are stopped only in the failure branch in this
        // method.
        if ("000".equals(res.getErrcode())) {
            activity.onFeedLoaded(res.getResult());
        } else {
            if (activity.isFirst) {
                activity.setLoadingVisibility(View.GONE);
                activity.setEmptyLayoutVisibility(View.VISIBLE);
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            ToastUtils.showCustomToast(activity, res.getErrmsg());
        }
    }
}
