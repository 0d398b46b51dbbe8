/*
 * Handles the share-settings reply for ProductDetailActivity2. On errcode "000" with a result, the
 * check value is stored in shareCheck and passed to popupWindow.setShareData. ShotShareHandler
 * later forwards the same shareCheck. Any other errcode shows a fixed long message, and a network
 * error shows error_internet.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallBack3 extends HttpRequestCallBack<ShareJson> {

    final ProductDetailActivity2 activity;

    ShareInfoCallBack3(ProductDetailActivity2 activity, Parser parser, Class cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(this.activity, R.string.error_internet);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> result) {
        ShareJson bean = result.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {
            // A "000" reply without a result leaves shareCheck unchanged and shows nothing. On a
            // "000" reply that has a result, popupWindow must already exist.
            if (bean.getResult() != null) {
                this.activity.shareCheck = bean.getResult()
                        .getCheck();
                this.activity.popupWindow
                        .setShareData(this.activity.shareCheck);
            }
        } else {
            ToastUtils.showLongMessage(this.activity, "查询分享信息失败");
        }
    }

}
