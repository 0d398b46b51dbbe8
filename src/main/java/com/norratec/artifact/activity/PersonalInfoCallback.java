/*
 * Handles the reply that completes step one of RegisterActivity's registration. Both outcomes
 * clear requesting and hide the progress layout. A "000" reply swaps step one's layout for step
 * two's, retitles the screen and updates the right button. It also sets verified, which
 * RegisterSubmitClickListener reads before it moves on to the nickname and password checks.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class PersonalInfoCallback extends HttpRequestCallBack<ResultBean> {
	final RegisterActivity activity;

	PersonalInfoCallback(RegisterActivity activity, Parser parser, Class beanClass) {
		super(parser, beanClass);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String errorMsg) {
		activity.requesting = false;
		activity.progressLayout.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.network_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> result) {
		activity.requesting = false;
		ResultBean register = result.result;
		activity.progressLayout.setVisibility(View.GONE);
		if ("000".equals(register.getErrcode())) {
			activity.stepOneLayout.setVisibility(View.GONE);
			activity.stepTwoLayout.setVisibility(View.VISIBLE);
			activity.setTitle("个人设置");
			activity.setRightButton(View.GONE, View.VISIBLE, "完成");
			activity.verified = true;
		} else {
			// Any other code leaves step one on screen and verified unchanged, and shows the
			// server's errmsg.
			ToastUtils.showCustomToast(activity, register.getErrmsg());
		}
	}
}
