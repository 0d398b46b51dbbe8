/*
 * Handles the response that loads a feed's detail into FeedDetailActivity. On code "000", fastjson
 * parses the result into a SquareFeedItemBean, which is stored as the activity's feedItem and
 * rendered through bindFeedData(). A network error or any other code hides the loading view, shows
 * the empty layout, and toasts either a network-error string or the server's message.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ToastUtils;

class FeedDetailCallback extends HttpRequestCallBack<ResultBean> {

    final FeedDetailActivity activity;

    FeedDetailCallback(FeedDetailActivity activity, Parser parser, Class responseClass) {
        super(parser, responseClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showShortToast(activity, R.string.comm_net_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean bean = responseInfo.result;
        String errorCode = bean.getErrcode();
        // isFirstLoad is cleared for every server reply, success or not, but a network error
        // leaves it unchanged.
        activity.isFirstLoad = false;
        if ("000".equals(errorCode)) {
            // feedItem is replaced before bindFeedData(), which renders the feed detail.
            activity.feedItem = JSON.parseObject(bean.getResult().toString(), SquareFeedItemBean.class);
            activity.bindFeedData();
        } else {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showShortMessage(activity, bean.getErrmsg());
        }
    }
}
