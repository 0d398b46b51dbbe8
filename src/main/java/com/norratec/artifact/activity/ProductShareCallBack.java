/*
 * Loads share info for ProductDetailActivity. On "000" with a result, it stores the check object
 * in activity.shareInfo and passes it to the share popup.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ProductShareCallBack extends HttpRequestCallBack<ShareJson> {
    ProductDetailActivity activity;

    ProductShareCallBack(ProductDetailActivity activity, Parser p, Class<ShareJson> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> result) {
        ShareJson parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            if (parseBean.getResult() != null) {
                // shareInfo is kept on the activity because ShotHandler later puts it into the
                // screenshot-share intent as sharebean.
                activity.shareInfo = parseBean.getResult().getCheck();
                activity.popupWindow.setShareData(activity.shareInfo);
            }
        } else {
            // A non-"000" code shows a long toast and leaves shareInfo as it was; a "000" with no
            // result also changes nothing.
            ToastUtils.showLongMessage(activity, "查询分享信息失败");
        }
    }
}
