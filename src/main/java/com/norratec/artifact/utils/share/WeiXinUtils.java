/*
 * Wraps the WeChat SDK so the app can share text, images and web pages, request user-info
 * authorization, and toast the outcome. A single shared instance keeps the Context and Intent from
 * the latest getInstance call in static fields. The IWXAPI is created lazily by regWX and kept in
 * a static field. Each public entry point registers first and checks that the client is installed
 * and supports the API, then calls a send method or toasts the reason it cannot. Every send passes
 * the stored Intent to handleIntent with this object as handler, so onResp turns the SDK result
 * code into a toast.
 */
package com.norratec.artifact.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.palm6.framework.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.utils.Util;

/**
 * 微信分享内容
 */
public class WeiXinUtils implements IWXAPIEventHandler {
	public static final String WXAPPID = "YOUR_WX_APP_ID";
	public static final int THUMB_SIZE = 100;
	private static Context mContext;// 上下文
	private static Intent mIntent;// 意图
	public static IWXAPI iwxapi;// 微信api
	private static WeiXinUtils weiXinUtils;// 微信工具

	private WeiXinUtils() {
	}

	/**
	 * The context and intent are overwritten on every call, even when the instance already exists,
	 * so later sends and toasts use whatever the most recent caller passed.
	 */
	public static WeiXinUtils getInstance(Context mCtx, Intent mInt) {
		mContext = mCtx;
		mIntent = mInt;
		if (weiXinUtils == null) {
			weiXinUtils = new WeiXinUtils();
		}
		return weiXinUtils;
	}

	/**
	 * 注册微信
	 */
	public IWXAPI regWX() {
		// The API object is built and registered once and then reused. unRegWx leaves this field
		// set, so after unregistering, this returns the same object instead of creating a new one.
		if (iwxapi == null) {
			iwxapi = WXAPIFactory.createWXAPI(mContext, WXAPPID, false);
			iwxapi.registerApp(WXAPPID);
		}
		return iwxapi;
	}

	/**
	 * 分享网页
	 */
	public void doShareWeb(ShareInfo info, boolean isZone) {
		regWX();
		// Support is only checked together with installation. An installed client that fails the
		// support check gets the "version too old" toast, and a missing client gets the "please
		// install" toast.
		if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
			sendWebPage(info, isZone);
		} else if (iwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext, "您的微信客户端版本太低，请您先更新微信版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "您未安装微信客户端，请您先安装", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享文字
	 */
	public void doShareText(ShareInfo info, boolean isZone) {
		regWX();
		if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
			sendText(info, isZone);
		} else if (iwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext, "您的微信客户端版本太低，请您先更新微信版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "您未安装微信客户端，请您先安装", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享图片
	 */
	public void doShareImage(String url, Bitmap bitmap, boolean isZone) {
		regWX();
		if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
			sendImage(url, bitmap, isZone);
		} else if (iwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext, "您的微信客户端版本太低，请您先更新微信版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "您未安装微信客户端，请您先安装", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 销毁微信分享
	 */
	public void unRegWx() {
		if (iwxapi != null) {
			iwxapi.unregisterApp();
		}
	}

	/**
	 * 发送文本到微信 .
	 * 
	 * @param shareInfo
	 *            内容
	 * @param isZone
	 *            朋友圈
	 */
	public void sendText(ShareInfo shareInfo, boolean isZone) {
		// Registration is repeated before each send, whether or not regWX already registered the
		// app.
		iwxapi.registerApp(WXAPPID);
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareInfo.getTitle();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = shareInfo.getTitle();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// A true isZone posts to the Moments timeline, and false sends to a chat session.
		req.scene = isZone ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		iwxapi.sendReq(req);
		iwxapi.handleIntent(mIntent, this);
	}

	/**
	 * 发送图片到微信 .
	 * 
	 * @param url
	 *            图片地址
	 * @param bitmap
	 *            Bitmap图
	 * @param isZone
	 *            朋友圈
	 */
	public void sendImage(String url, Bitmap bitmap, boolean isZone) {
		iwxapi.registerApp(WXAPPID);
		try {
			WXImageObject imgObj = new WXImageObject();
			imgObj.imageUrl = url;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// Any exception thrown while building the thumbnail or sending is printed and then
			// swallowed, so the caller sees no error.
			msg.thumbData = Util.bmpToByteArray(bitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = isZone ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);
			iwxapi.handleIntent(mIntent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送网页到微信 .
	 * 
	 * @param shareInfo
	 *            内容
	 * @param isZone
	 *            朋友圈
	 */
	public void sendWebPage(ShareInfo shareInfo, boolean isZone) {
		iwxapi.registerApp(WXAPPID);
		WXWebpageObject webObj = new WXWebpageObject();
		webObj.webpageUrl = shareInfo.getUrl();
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webObj;
		msg.title = shareInfo.getTitle();
		msg.description = shareInfo.getDesc();
		msg.setThumbImage(shareInfo.getThumb());
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("web");
		req.message = msg;
		req.scene = isZone ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		iwxapi.sendReq(req);
		iwxapi.handleIntent(mIntent, this);
	}

	/**
	 * Tags each request with its type plus the current milliseconds. For example, "img" at 12345
	 * ms gives "img12345", and a null type gives just "12345". The response echoes this tag back
	 * in its transaction field.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Requests that arrive from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Success, user cancel and auth denied each get their own message, and every other code
		// falls to the unknown message. errStr and transaction are logged only when they are
		// non-null.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		String code = resp.errStr;
		String content = resp.transaction;
		if (code != null) {
			LogUtils.e("TAG", new StringBuilder(String.valueOf(code)).toString());
		}
		if (content != null) {
			LogUtils.e("TAG", new StringBuilder(String.valueOf(content)).toString());
		}
		Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 授权
	 */
	public void getUserInfo() {
		regWX();
		if (iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI()) {
			sendAutor();
		} else if (iwxapi.isWXAppInstalled()) {
			Toast.makeText(mContext, "您的微信客户端版本太低，请您先更新微信版本", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "您未安装微信客户端，请您先安装", Toast.LENGTH_SHORT).show();
		}
	}

	private void sendAutor() {
		SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope. The fixed state string is sent with the request.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_ttime";
		iwxapi.sendReq(req);
		iwxapi.handleIntent(mIntent, this);
	}
}
