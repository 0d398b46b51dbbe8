/*
 * Handles the reply to RegisterActivity's send-code request for one phone number. A "000" reply
 * stores that number as username and sets codeSent, which RegisterSubmitClickListener requires;
 * the countdown keeps running. A network error or any other code clears requesting, stops the
 * countdown and makes the send-code button clickable again.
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

class SendCodeCallback2 extends HttpRequestCallBack<ResultBean> {
	final RegisterActivity activity;
	final String phone;

	SendCodeCallback2(RegisterActivity activity, Parser parser,
			Class beanClass, String phone) {
		super(parser, beanClass);
		this.activity = activity;
		// The number is fixed at construction, so later edits to the phone field do not change the
		// username that gets stored.
		this.phone = phone;
	}

	@Override
	protected void handleError(HttpException error, String errorMsg) {
		activity.requesting = false;
		activity.progressLayout.setVisibility(View.GONE);
		activity.sendCodeButton.setFocusable(true);
		activity.sendCodeButton.setClickable(true);
		// The network-error path restores the register_enable background. The error-code path
		// below uses register_xml_selector instead, as CountdownRunnable3 does.
		activity.sendCodeButton
				.setBackgroundResource(R.drawable.register_enable);
		activity.sendCodeButton.setText("获取验证码");
		activity.handler.removeCallbacks(activity.countdownTask);
		ToastUtils.showToast(activity, R.string.network_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> result) {
		activity.requesting = false;
		ResultBean sendCode = result.result;
		activity.progressLayout.setVisibility(View.GONE);
		if ("000".equals(sendCode.getErrcode())) {
			activity.username = phone;
			activity.codeSent = true;
			ToastUtils.showCustomToast(activity, "验证码已发送");
		} else {
			activity.sendCodeButton.setFocusable(true);
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.register_xml_selector);
			activity.sendCodeButton.setText("获取验证码");
			activity.handler.removeCallbacks(activity.countdownTask);
			ToastUtils.showCustomToast(activity, sendCode.getErrmsg());
		}
	}
}
