/*
 * Handles the reply to a portrait upload. On success it records the new avatar URL on the current
 * user and loads it into the avatar view, whose listener then blurs it into the header.
 */
package com.norratec.artifact.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.UserImageBean;
import com.norratec.artifact.bean.UserImageJson;
import com.norratec.artifact.util.ToastUtils;

class UploadPortraitCallback extends HttpRequestCallBack<UserImageJson> {

	final UserCenterFragment userCenter;

	UploadPortraitCallback(UserCenterFragment userCenterFragment,
			Parser parser, Class elementType) {
		super(parser, elementType);
		userCenter = userCenterFragment;
	}

	@Override
	protected void handleError(HttpException error, String msg) {
		ToastUtils.showToast(userCenter.getBaseActivity(), R.string.net_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<UserImageJson> responseInfo) {
		UserImageJson result = responseInfo.result;
		String errcode = result.getErrcode();
		// Any other code, null included, leaves the avatar unchanged and shows no message;
		// transport errors are toasted in handleError.
		if ("000".equals(errcode)) {
			UserImageBean userInfoResult = result.getResult();
			// Clearing the default-avatar flag makes later refreshHeader calls load this URL
			// instead of the built-in avatar.
			MyApplication.currentUser.setAvatar(userInfoResult.getPortrait());
			MyApplication.currentUser.setIs_default_avatar(false);
			ImageLoader.getInstance().displayImage(
					userInfoResult.getPortrait(), UserCenterFragment.avatarView,
					UserCenterFragment.avatarDisplayOptions,
					new AvatarBlurListener(this));
		}
	}

}
