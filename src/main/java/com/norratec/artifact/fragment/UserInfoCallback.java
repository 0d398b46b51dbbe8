/*
 * Applies the current-user reply to the shared login state and the user center header. Both
 * handlers clear the fragment's loadingUserInfo flag, which requestUserInfo checks, so another
 * fetch can be sent afterwards.
 */
package com.norratec.artifact.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.UserInfoBean;

class UserInfoCallback extends HttpRequestCallBack<UserInfoBean> {

	final UserCenterFragment userCenter;

	UserInfoCallback(UserCenterFragment userCenterFragment,
			Parser parser, Class elementType) {
		super(parser, elementType);
		userCenter = userCenterFragment;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		userCenter.loadingUserInfo = false;
	}

	@Override
	protected void handleResult(HttpResponseInfo<UserInfoBean> responseInfo) {
		UserInfoBean userInfo = responseInfo.result;
		String errcode = userInfo.getErrcode();
		userCenter.loadingUserInfo = false;
		if ("000".equals(errcode)) {
			// A success without a result still refreshes the header, which then shows whatever
			// state was already cached.
			if (userInfo.getResult() != null) {
				MyApplication.currentUser = userInfo.getResult().getUserInfo();
				userCenter.uid = MyApplication.currentUser.getUid();
				MyApplication.loggedIn = true;
				PreferencesUtils.putString("uid",
						MyApplication.currentUser.getUid());
			}
			UserCenterFragment.refreshHeader();
		} else if ("001".equals(errcode)) {
			MyApplication.currentUser = null;
			MyApplication.loggedIn = false;
			userCenter.uid = "0";
			PreferencesUtils.putString("uid", "0");
			UserCenterFragment.refreshHeader();
		}
	}

}
