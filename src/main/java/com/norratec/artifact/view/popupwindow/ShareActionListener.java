/*
 * Receives ShareSDK result callbacks for SharePopupWindow shares and forwards each as a
 * shareHandler message, with arg1 1 for error, 2 for success and 3 for cancel. ShareResultHandler
 * turns these into toasts on the handler's thread instead of whichever thread delivers the
 * callback.
 */
package com.norratec.artifact.view.popupwindow;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norratec.artifact.util.LogUtil;

import java.util.HashMap;

/**
 * 将分享结果转发给结果处理器
 */
class ShareActionListener implements PlatformActionListener {
	final SharePopupWindow shareDialog;

	ShareActionListener(SharePopupWindow shareDialog) {
		this.shareDialog = shareDialog;
	}

	public void onError(Platform platform, int action, Throwable t) { 
		LogUtil.log("share---", platform.getName() + "error");
		t.printStackTrace();
		Message msg = shareDialog.shareHandler.obtainMessage();
		msg.arg1 = 1;
		// The error text travels in obj; ShareResultHandler casts it back to String in case 1.
		msg.obj = t.toString();
		shareDialog.shareHandler.sendMessage(msg);
	}
	 public void onComplete(Platform plat, int action, HashMap<String, Object> res) { 
		LogUtil.log("share---", plat.getName() + "success");
		Message msg = shareDialog.shareHandler.obtainMessage();
		msg.arg1 = 2;
		shareDialog.shareHandler.sendMessage(msg);
	}
	 public void onCancel(Platform platform, int action) { 
		LogUtil.log("share---", platform.getName() + "cancel");
		Message msg = shareDialog.shareHandler.obtainMessage();
		msg.arg1 = 3;
		shareDialog.shareHandler.sendMessage(msg);
		
	}
}
