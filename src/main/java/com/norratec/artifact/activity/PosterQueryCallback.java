/*
 * Handles the reply to the poster list query for BeautifyImageActivity2. On errcode "000" the
 * result list goes to showPosters, any other errcode shows a fixed failure toast, and a request
 * error shows the shared no-data tip string. Unlike the label and upload callbacks, it does not
 * touch the progress layout.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CameraPosterJson;
import com.norratec.artifact.util.ToastUtils;

class PosterQueryCallback extends HttpRequestCallBack<CameraPosterJson> {

    final BeautifyImageActivity2 activity;

    PosterQueryCallback(BeautifyImageActivity2 activity, Parser parser, Class clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(activity, R.string.http_null_data_tips);
    }

    @Override
    protected void handleResult(HttpResponseInfo<CameraPosterJson> responseInfo) {
        CameraPosterJson posterJson = responseInfo.result;
        if ("000".equals(posterJson.getErrcode())) {
            activity.showPosters(posterJson.getResult());
        } else {
            ToastUtils.showCustomToast(activity, "查询海报失败");
        }
    }
}
