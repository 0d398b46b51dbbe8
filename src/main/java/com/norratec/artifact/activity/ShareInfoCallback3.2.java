/*
 * Fetches share data for SaleWebActivity. A "000" reply with a result stores its check value in
 * shareCheck and passes it to the popup window. A "000" reply without a result changes nothing,
 * other codes show a short message, and a network error shows the network-failure toast.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallback3 extends HttpRequestCallBack<ShareJson> {
	final SaleWebActivity activity;

	ShareInfoCallback3(SaleWebActivity activity, Parser parser, Class beanClass) {
		super(parser, beanClass);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String errorMsg) {
		ToastUtils.showToast(activity, R.string.network_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ShareJson> result) {
		ShareJson model = result.result;
		if ("000".equals(model.getErrcode())) {
			// Without this check, getResult().getCheck() would fail on a reply that carries no
			// result.
			if (model.getResult() != null) {
				activity.shareCheck = model.getResult().getCheck();
				activity.popupWindow.setShareData(activity.shareCheck);
			}
		} else {
			ToastUtils.showShortMessage(activity, "查询分享信息失败");
		}
	}
}
