/*
 * Handles the try-on image request for CameraFullActivity. The loading layout is hidden on every
 * outcome, an errcode of "000" or "0" passes the result to loadTryImage, and any other code or a
 * network failure shows a toast instead.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.TryImageJson;
import com.norratec.artifact.util.ToastUtils;

class TryImageCallBack extends HttpRequestCallBack<TryImageJson> {
    final CameraFullActivity activity;

    TryImageCallBack(CameraFullActivity cameraFullActivity, Parser parser, Class<?> cls) {
        super(parser, cls);
        this.activity = cameraFullActivity;
    }

    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(activity, R.string.net_error);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    protected void handleResult(HttpResponseInfo<TryImageJson> info) {
        TryImageJson json = info.result;
        String errcode = json.getErrcode();
        activity.loadingLayout.setVisibility(View.GONE);
        // Both "000" and "0" count as success here, whereas the other callbacks in this package
        // accept only "000".
        if ("000".equals(errcode) || "0".equals(errcode)) {
            activity.loadTryImage(json.getResult());
            return;
        }
        ToastUtils.showShortMessage(activity, "暂无试戴照片，请您重新选择款式");
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
