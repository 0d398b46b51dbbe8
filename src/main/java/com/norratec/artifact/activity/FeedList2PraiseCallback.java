/*
 * Handles the reply to a like request for one feed row. The row's isPraising flag is cleared on
 * every outcome, so it only marks a request in flight. is_like is set to true only when errcode is
 * "000"; any other errcode changes nothing and shows no message, while a network error shows a
 * connection toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ToastUtils;

class FeedList2PraiseCallback extends HttpRequestCallBack<PraiseCommitBean> {
    final FeedListActivity2 activity;
    /**
     * The row this request is about; its flags are updated on the item directly rather than
     * through the activity.
     */
    final SquareFeedItemBean feedItem;

    FeedList2PraiseCallback(FeedListActivity2 activity, Parser parser, Class clz, SquareFeedItemBean feedItem) {
        super(parser, clz);
        this.activity = activity;
        this.feedItem = feedItem;
    }

    @Override
    protected void handleError(HttpException e, String s) {
        feedItem.setIsPraising(false);
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<PraiseCommitBean> httpResponseInfo) {
        feedItem.setIsPraising(false);
        PraiseCommitBean result = httpResponseInfo.result;
        if ("000".equals(result.getErrcode())) {
            feedItem.setIs_like(true);
        }
    }
}
