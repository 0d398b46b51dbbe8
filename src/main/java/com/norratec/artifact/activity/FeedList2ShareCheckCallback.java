/*
 * Handles the reply to a share-info query for FeedListActivity2. On errcode "000" with a non-null
 * result, its check value goes to the activity's popupWindow via setShareData; a "000" reply with
 * a null result is ignored silently. Other errcodes show a fixed failure toast, and network errors
 * show a connection toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class FeedList2ShareCheckCallback extends HttpRequestCallBack<ShareJson> {
    final FeedListActivity2 activity;

    FeedList2ShareCheckCallback(FeedListActivity2 activity, Parser parser, Class clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String s) {
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> httpResponseInfo) {
        ShareJson resultJson = httpResponseInfo.result;
        if ("000".equals(resultJson.getErrcode())) {
            if (resultJson.getResult() != null) {
                activity.popupWindow.setShareData(resultJson.getResult().getCheck());
            }
        } else {
            ToastUtils.showCustomToast(activity, "查询分享信息失败");
        }
    }
}
