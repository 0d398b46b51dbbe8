/*
 * Receives share data for the information page. On "000" with a non-null result, the check value
 * is cached in the activity's shareCheck, so later share taps skip the request, and is passed to
 * the popup.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallback2 extends HttpRequestCallBack<ShareJson> {
    final InformationActivity activity;

    ShareInfoCallback2(InformationActivity activity, Parser<ShareJson> parser, Class<ShareJson> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> hri) {
        final ShareJson shareJson = hri.result;
        if ("000".equals(shareJson.getErrcode())) {
            // A "000" reply with a null result leaves shareCheck null and shows nothing, so the
            // next tap requests the data again.
            if (shareJson.getResult() != null) {
                activity.shareCheck = shareJson.getResult().getCheck();
                // popupWindow already exists here because ShareClickListener2 creates it before it
                // calls requestShareInfo.
                activity.popupWindow.setShareData(activity.shareCheck);
            }
        } else {
            ToastUtils.showCustomToast(activity, "查询分享信息失败");
        }
    }

    @Override
    protected void handleError(HttpException e, String s) {
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
