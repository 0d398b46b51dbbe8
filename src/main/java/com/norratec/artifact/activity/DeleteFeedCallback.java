/*
 * Receives the result of a feed delete request for FeedDetailActivity. Both outcomes clear the
 * activity's isDeleting flag and hide its loading view. A network failure then shows a
 * network-error toast, an error code other than "000" shows the server's message, and "000" marks
 * the feed deleted and closes the screen.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class DeleteFeedCallback extends HttpRequestCallBack<ResultBean> {
    final FeedDetailActivity activity;

    DeleteFeedCallback(FeedDetailActivity activity, Parser pResponseParser, Class pResponseClass) {
        super(pResponseParser, pResponseClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        // isDeleting is reset before anything else, on this path and the success path alike.
        activity.isDeleting = false;
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.comm_net_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.isDeleting = false;
        ResultBean bean = responseInfo.result;
        activity.loadingView.setVisibility(View.GONE);
        String errorcode = bean.getErrcode();
        if ("000".equals(errorcode)) {
            ToastUtils.showCustomToast(activity, "删除成功");
            // isDeleted is set before finish(), so it is already true while the activity finishes.
            activity.isDeleted = true;
            activity.finish();
        } else {
            ToastUtils.showCustomToast(activity, bean.getErrmsg());
        }
    }
}
