/*
 * Passes fetched share data to the feed list's share popup. On the "000" errcode with a non-null
 * result, the result's check data is set on activity.popupWindow. Other errcodes show a failure
 * toast and request failures show a network error toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallBack2 extends HttpRequestCallBack<ShareJson> {

    final FeedListActivity activity;

    ShareInfoCallBack2(FeedListActivity activity, Parser parser, Class clazz){
        super(parser, clazz);
        this.activity = activity;
    }
    @Override
    protected void handleError(HttpException ex, String msg) {
        ToastUtils.showToast(activity,
                R.string.network_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
        ShareJson result = responseInfo.result;
        String errcode = result.getErrcode();
        if ("000".equals(errcode)) {
            // A "000" reply with a null result changes nothing and shows no message.
            if (result.getResult() != null) {
                // activity.popupWindow must already exist when the reply arrives, since it is used
                // without a null check.
                activity.popupWindow.setShareData(result.getResult().getCheck());
            }
        } else {
            ToastUtils.showCustomToast(activity, "查询分享信息失败");
        }
    }
}
