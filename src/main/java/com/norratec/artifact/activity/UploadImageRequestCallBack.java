/*
 * Handles the image-upload response. On errcode "000" it parses the result into an UpLoadImageBean
 * kept on the activity and opens AddCardActivity with the local file path, the product id and that
 * bean. On any failure it shows a toast. The loading view is hidden in every case.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.util.ToastUtils;

class UploadImageRequestCallBack extends HttpRequestCallBack<ResultBean> {
	final BeautifyImageActivity activity;
	final String filePath;

	UploadImageRequestCallBack(BeautifyImageActivity activity, Parser parser, Class classes,
			String filePath) {
		super(parser, classes);
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		activity.loadingView.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.error_do_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
		ResultBean resultBean = responseInfo.result;
		if ("000".equals(resultBean.getErrcode())) {
			//直接跳转到AddCardActivity中
			activity.uploadBean = JSON.parseObject(resultBean.getResult().toString(), UpLoadImageBean.class);
			Intent intent = new Intent(activity, AddCardActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("imagepath", filePath);
			intent.putExtra("productid", activity.productId);
			intent.putExtra("uploadimagebean", activity.uploadBean);
			// The sendsquare extra is added only when the activity holds a sendSquareIntent, so
			// AddCardActivity may receive no such extra.
			if (activity.sendSquareIntent != null) {
				intent.putExtra("sendsquare", activity.sendSquareIntent);
			}
			activity.startActivity(intent);
			// Loading is hidden only after startActivity, so it stays visible until the next
			// screen has been requested.
			activity.loadingView.setVisibility(View.GONE);
		} else {
			activity.loadingView.setVisibility(View.GONE);
			ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
		}
	}
}
