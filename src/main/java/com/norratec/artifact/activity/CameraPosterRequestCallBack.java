/*
 * Handles the poster-list request for the beautify screen. An errcode of "000" passes the result
 * to activity.onPostersLoaded, any other errcode shows a fixed poster-query failure toast, and
 * transport errors show the generic failure string.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CameraPosterJson;
import com.norratec.artifact.util.ToastUtils;

class CameraPosterRequestCallBack extends HttpRequestCallBack<CameraPosterJson> {

	final BeautifyImageActivity activity;

	CameraPosterRequestCallBack(BeautifyImageActivity activity, Parser parser, Class classes) {
		super(parser, classes);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		ToastUtils.showToast(activity, R.string.error_do_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<CameraPosterJson> responseInfo) {
		CameraPosterJson posterJson = responseInfo.result;
		if ("000".equals(posterJson.getErrcode())) {
			activity.onPostersLoaded(posterJson.getResult());
		} else {
			// The server's errmsg is not shown here, unlike the other callbacks in this package.
			ToastUtils.showCustomToast(activity, "查询海报失败");
		}
	}
}
