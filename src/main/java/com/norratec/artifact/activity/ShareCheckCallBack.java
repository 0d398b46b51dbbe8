/*
 * Handles the share-check request for ShotShareActivity. An errcode of "000" with a non-null
 * result stores its check in activity.shareCheck and calls showShot. A network error or any other
 * errcode shows the empty layout and a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareCheckCallBack extends HttpRequestCallBack<ShareJson> {
    final ShotShareActivity activity;

    ShareCheckCallBack(ShotShareActivity activity, Parser parser, Class clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.no_connector_tip);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {

        ShareJson shareJson = responseInfo.result;
        String code = shareJson.getErrcode();

        activity.setLoadingVisibility(View.GONE);
        // With "000" but a null result, the loading view is hidden and nothing else happens, so
        // neither the shot nor the empty layout appears.
        if ("000".equals(code)) {
            if (shareJson.getResult() != null) {
                activity.shareCheck = shareJson.getResult().getCheck();
                activity.showShot();
            }
        } else {
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showLongMessage(activity, "查询分享信息失败");

        }
    }
}
