/*
 * Receives share information for StoreDetailActivity. On success it caches the check value on the
 * activity and passes it to the popup, so later share taps can reuse the cached value. A transport
 * error or a non-success code only shows a toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallBack5 extends HttpRequestCallBack<ShareJson> {
    final StoreDetailActivity activity;

    ShareInfoCallBack5(StoreDetailActivity activity, Parser parser, Class<ShareJson> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException arg0, String arg1) {
        ToastUtils.showToast(activity, R.string.get_data_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
        ShareJson rs = responseInfo.result;
        if ("000".equals(rs.getErrcode())) {
            // A success reply with no result leaves shareCheck unchanged, so a share tap with no
            // cached data requests it again.
            if (rs.getResult() != null) {
                activity.shareCheck = rs.getResult().getCheck();
                activity.popupWindow.setShareData(activity.shareCheck);
            }
        } else {
            ToastUtils.showCustomToast(activity, "查询分享信息失败");
        }
    }

}
