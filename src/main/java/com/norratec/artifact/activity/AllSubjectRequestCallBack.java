/*
 * Handles the subject-list request. An errcode of "000" hands the string form of the result to
 * activity.showSubjects. A transport error or any other errcode hides the loading view, shows the
 * empty layout and shows a toast.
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

class AllSubjectRequestCallBack extends HttpRequestCallBack<ResultBean> {
	final AllSubjectActivity activity;

	AllSubjectRequestCallBack(AllSubjectActivity activity, Parser parser, Class classes) {
		super(parser, classes);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		//拉取数据失败
		activity.setLoadingVisibility(View.GONE);
		activity.setEmptyLayoutVisibility(View.VISIBLE);
		// Transport errors show a fixed string resource, while the server-side failure below shows
		// the server's own errmsg.
		ToastUtils.showToast(activity, R.string.error_do_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
		ResultBean result = responseInfo.result;
		// The constant is on the left, so a null errcode falls into the failure branch instead of
		// throwing.
		if ("000".equals(result.getErrcode())) {
			//告诉目标Activity，你有数据了，可以进行操作啦
			activity.showSubjects(result.getResult().toString());
		} else {
			//拉取数据失败
			activity.setLoadingVisibility(View.GONE);
			activity.setEmptyLayoutVisibility(View.VISIBLE);
			ToastUtils.showCustomToast(activity, result.getErrmsg());
		}
	}
}
