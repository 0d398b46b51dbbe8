/*
 * Handles share info for MySquareActivity. A "000" response passes its check object straight to
 * the share popup without keeping it on the activity, and any other code shows a long failure
 * toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class SquareShareCallBack extends HttpRequestCallBack<ShareJson> {
    MySquareActivity activity;

    SquareShareCallBack(MySquareActivity activity, Parser p, Class<?> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        // A network failure shows the generic connection-error toast instead.
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> result) {
        ShareJson parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            if (parseBean.getResult() != null) {
                // A null result on success leaves the share popup unchanged.
                activity.popupWindow.setShareData(parseBean.getResult().getCheck());
            }
        } else {
            ToastUtils.showLongMessage(activity, "查询分享信息失败");
        }
    }

}
