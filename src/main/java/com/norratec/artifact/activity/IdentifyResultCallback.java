/*
 * Applies the result of an identify request to IdentifyResultActivity, hiding loading first on
 * both the result and error paths. Code "000" passes the result's string form to showResult. "412"
 * and "413" each set a title and an empty state with a hint and a button label. Any other code
 * shows an error empty state plus the server's errmsg. A transport failure sets the title to
 * errorTitle and shows the empty layout.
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

class IdentifyResultCallback extends HttpRequestCallBack<ResultBean> {
    final IdentifyResultActivity activity;

    IdentifyResultCallback(IdentifyResultActivity activity, Parser<ResultBean> parser, Class<ResultBean> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> hri) {
        activity.setLoadingVisibility(View.GONE);
        final ResultBean result = hri.result;
        String errcode = result.getErrcode();
        if ("000".equals(errcode)) {
            activity.showResult(result.getResult().toString());
        } else if ("412".equals(errcode)) {
            activity.setTitle("找到0个相似款");
            // The last argument is true here and for "413", but false in the error case below.
            // Each branch makes emptyStateLayout visible itself after calling showEmptyState.
            activity.showEmptyState(2130903108, activity.noMatchTitle, activity.alignHint, true);
            activity.emptyStateLayout.setVisibility(View.VISIBLE);
        } else if ("413".equals(errcode)) {
            activity.setTitle("请拍手表");
            activity.showEmptyState(2130903109, activity.retakeHint, activity.photoSearchLabel, true);
            activity.emptyStateLayout.setVisibility(View.VISIBLE);
        } else {
            activity.setTitle("服务器错误");
            activity.showEmptyState(R.drawable.ic_default_error, activity.errorTitle, activity.reloadLabel, false);
            activity.emptyStateLayout.setVisibility(View.VISIBLE);
            ToastUtils.showCustomToast(activity, result.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        activity.setTitle(activity.errorTitle);
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
