/*
 * Receives the detail request for an information item and hands a successful result to the
 * activity. Code "000" stores the payload in informationItem and then calls showDetail. Any other
 * code, or a transport failure, hides loading, shows the empty layout and shows a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.DetailInformationItemJson;
import com.norratec.artifact.util.ToastUtils;

class DetailInformationCallback extends HttpRequestCallBack<DetailInformationItemJson> {
    final InformationActivity activity;

    DetailInformationCallback(InformationActivity activity, Parser<DetailInformationItemJson> parser, Class<DetailInformationItemJson> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<DetailInformationItemJson> hri) {
        final DetailInformationItemJson result = hri.result;
        if ("000".equals(result.getErrcode())) {
            // Assigned before showDetail is called, so the field already holds this result when
            // showDetail runs.
            activity.informationItem = result.getResult();
            activity.showDetail();
        } else {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            // A rejected request shows the server's errmsg, while handleError shows a fixed string
            // resource.
            ToastUtils.showShortMessage(activity, result.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String s) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showShortToast(activity, R.string.request_error);
    }
}
