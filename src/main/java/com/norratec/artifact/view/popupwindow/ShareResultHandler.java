/*
 * Turns results posted by ShareActionListener into toasts on the handler's Looper thread: arg1 1
 * is failure, with obj's error text also logged, 2 is success and 3 is cancel; other values are
 * ignored.
 */
package com.norratec.artifact.view.popupwindow;

import android.os.Handler;
import android.os.Message;

import com.norratec.artifact.util.LogUtil;
import com.norratec.artifact.util.ToastUtils;

/**
 * 在主线程提示分享结果
 */
class ShareResultHandler extends Handler {
	final SharePopupWindow shareDialog;

	ShareResultHandler(SharePopupWindow shareDialog) {
		this.shareDialog = shareDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.arg1) {
		case 1:
			ToastUtils.showCustomToast(shareDialog.context, "分享失败");
			LogUtil.log("sina", "=====" + (String)msg.obj);
			break;
		case 2:
			ToastUtils.showCustomToast(shareDialog.context, "分享成功");
			break;
		case 3:
			ToastUtils.showCustomToast(shareDialog.context, "分享取消");
			break;
		default:
			break;
		}
	}
}
