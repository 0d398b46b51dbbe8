/*
 * Handles the share-settings reply for CenterWebActivity. On code "000" with a non-null result, it
 * stores the check value on the activity and passes it to the popup window. Other codes show a
 * short failure message, and network errors show the server-error toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallback extends HttpRequestCallBack<ShareJson> {
    final CenterWebActivity activity;

    ShareInfoCallback(CenterWebActivity activity, Parser parser, Class<ShareJson> cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        ToastUtils.showToast(activity, R.string.server_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
        ShareJson json = responseInfo.result;
        String errcode = json.getErrcode();
        if ("000".equals(errcode)) {
            // A successful reply without a result object changes nothing, leaving the popup's
            // earlier share data as it was.
            if (json.getResult() != null) {
                activity.shareCheck = json.getResult().getCheck();
                activity.popupWindow.setShareData(activity.shareCheck);
            }
        } else {
            ToastUtils.showShortMessage(activity, "查询分享信息失败");
        }
    }
}
