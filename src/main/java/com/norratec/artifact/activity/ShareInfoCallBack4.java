/*
 * Handles the share-info query for SquareDetailActivity. On errcode 000 with a result, it stores
 * the check value on the activity and passes it to the share popup through setShareData. Other
 * codes show a failure toast, and failed requests show a generic one.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

/**
 * 查询分享信息回调
 */
class ShareInfoCallBack4 extends HttpRequestCallBack<ShareJson> {
	final SquareDetailActivity activity;

	ShareInfoCallBack4(SquareDetailActivity activity, Parser parser, Class clazz) {
		super(parser, clazz);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String errorMessage) {
		ToastUtils.showToast(activity, R.string.get_date_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
		ShareJson bean = responseInfo.result;
		String errcode = bean.getErrcode();
		if ("000".equals(errcode)) {

			// A 000 reply with no result leaves shareCheck and the popup unchanged and shows
			// nothing.
			if (bean.getResult() != null) {
				activity.shareCheck = bean.getResult()
						.getCheck();
				// The value is stored on the activity first, so the activity and the popup hold
				// the same value.
				activity.popupWindow.setShareData(activity.shareCheck);
			}

		} else {
			ToastUtils.showLongMessage(activity,
                    "查询分享信息失败");
		}
	}
}
