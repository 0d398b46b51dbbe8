/*
 * Handles the reply to a user-token request for any BaseFragment. Errcode 000 with a result stores
 * the userauth value under the token preference and reruns the fragment's loadData. A network
 * error or any other reply shows the empty view and the server error toast instead. The
 * loginInProgress flag on MyApplication is cleared on every path.
 */
package com.norratec.artifact.fragment;

import android.view.View;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.ToastUtils;

class UserTokenCallback extends HttpRequestCallBack<UserTokenJson> {
	final BaseFragment fragment;

	UserTokenCallback(BaseFragment fragment, Parser parser, Class clazz) {
		super(parser, clazz);
		this.fragment = fragment;
	}

	protected void handleError(HttpException error, String message) {
		MyApplication.getInstance().loginInProgress = false;
		fragment.setContentVisibility(View.GONE);
		fragment.setEmptyVisibility(View.VISIBLE);
		ToastUtils.showToast(fragment.getBaseActivity(), R.string.server_error_message);
	}

	protected void handleResult(HttpResponseInfo<UserTokenJson> response) {
		UserTokenJson resultBean = response.result;
		String errcode = resultBean.getErrcode();
		// A 000 code without a result counts as failure; for example, errcode 000 with a null
		// result goes to the else branch.
		if ("000".equals(errcode) && resultBean.getResult() != null) {
			PreferencesUtils.putString("token", resultBean.getResult().getUserauth());
			MyApplication.getInstance().loginInProgress = false;
			fragment.loadData();
		} else {
			MyApplication.getInstance().loginInProgress = false;
			fragment.setContentVisibility(View.GONE);
			fragment.setEmptyVisibility(View.VISIBLE);
			ToastUtils.showToast(fragment.getBaseActivity(),
					R.string.server_error_message);
		}

	}
}
