/*
 * Handles the reply to a request made by AddCardActivity by reading the errcode of the returned
 * ResultBean. When errcode is "000", control goes back to the activity's loadTagsAsync and the
 * activity's loadingLayout stays visible. Any other errcode, or a transport failure, hides that
 * layout and shows a toast.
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

class AddCardResultCallback extends HttpRequestCallBack<ResultBean> {

    final AddCardActivity activity;

    AddCardResultCallback(AddCardActivity activity, Parser parser, Class<ResultBean> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String message) {
        // On failure the loading layout is hidden here. On success it stays visible.
        activity. loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.request_title_null_server);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> response) {

        ResultBean result = response.result;
        // Only the exact string "000" counts as success; a null or any other errcode takes the
        // else branch and shows the server's errmsg.
        String errcode = result.getErrcode();
        if ("000".equals(errcode)) {

            activity. loadTagsAsync();
        } else {

            activity. loadingLayout.setVisibility(View.GONE);
            ToastUtils.showCustomToast(activity, result.getErrmsg());
        }
    }
}
