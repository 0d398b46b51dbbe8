/*
 * Handles the reply to RegisterActivity's final registration request. Both outcomes clear
 * requesting and hide the progress layout. A "000" reply returns a result with code
 * AppConstants.level13 and closes the screen. Any other code keeps the form open and shows the
 * server's errmsg.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class RegisterCallback extends HttpRequestCallBack<ResultBean> {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity, Parser parser,
			Class beanClass) {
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
			ToastUtils.showCustomToast(activity, "注册成功");
			// getIntent returns the intent that started RegisterActivity. The caller therefore
			// receives that same intent back as result data, with "animition" set to false.
			Intent intent = activity.getIntent();
			intent.putExtra("animition", false);
			activity.setResult(AppConstants.level13, intent);
			activity.finish();
		} else {
			ToastUtils.showCustomToast(activity, register.getErrmsg());
		}
	}
}
