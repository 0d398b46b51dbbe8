/*
 * Handles the shop-account reply requested from the user center. A success code opens
 * YouZanShopActivity with the parsed account bean, any other code shows the server's message, and
 * a network failure shows a generic toast.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.YouZanShopActivity;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.ToastUtils;

class ShopRedirectCallback extends HttpRequestCallBack<ResultBean> {

	final UserCenterFragment userCenter;

	ShopRedirectCallback(UserCenterFragment userCenterFragment,
			Parser parser, Class elementType) {
		super(parser, elementType);
		userCenter = userCenterFragment;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		ToastUtils.showToast(userCenter.getBaseActivity(), R.string.net_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
		ResultBean userInfo = responseInfo.result;
		String errcode = userInfo.getErrcode();
		// The constant comes first, so a null errcode falls to the error-message branch instead of
		// throwing.
		if ("000".equals(errcode)) {
			YouZanBean bean = JSONObject.parseObject(userInfo.getResult()
					.toString(), YouZanBean.class);
			Intent it = new Intent(userCenter.getBaseActivity(),
					YouZanShopActivity.class);
			// These are the same extras as the level21 branch of
			// UserCenterFragment.onActivityResult, so the shop screen opens the same way from both
			// paths.
			it.putExtra("animition", false);
			it.putExtra("youzanbean", bean);
			it.putExtra("from","center");
			userCenter.startActivity(it);
		}else{
			ToastUtils.showCustomToast(userCenter.getBaseActivity(), userInfo.getErrmsg());
		}
	}

}
