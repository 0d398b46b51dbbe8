package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.SystemApplication;
import com.norratec.artifact.bean.ShareBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.TryOnlineBean;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;
import com.norratec.artifact.utils.share.WeiXinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class HomeCarouselActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	/**
	 * Shown by onReceivedError and hidden by onPageStarted; dispatchKeyEvent reads its visibility
	 * to decide whether back walks web history.
	 */
	private LinearLayout layout_error;
	/**
	 * Inflated share layout; it is both the popup's content and the view the slide-in animation
	 * runs on.
	 */
	View view_share;
	/**
	 * Created once in getShareView during initView; showSharePop does nothing while it is null.
	 */
	PopupWindow pop_share;
	/**
	 * Share data from the latest share-info reply; it is cleared before each popup share request,
	 * and every platform button ignores taps while it is null, leaving the popup open.
	 */
	private ShareCheck shareCheck;

	@Override
	protected void initData(Bundle bundle) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.webview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		// ShareSDK is initialised here before onClick fetches any platform from it.
		ShareSDK.initSDK(this);
		view_share = View.inflate(getApplicationContext(),
				R.layout.share_layout, null);
		// Must run before any page action, because the share branch calls showSharePop, which
		// needs pop_share built here.
		getShareView(view_share);
		layout_error = (LinearLayout) findViewById(R.id.layout_error);
		layout_error.setVisibility(View.GONE);
		this.setTitle("出错了......");
		this.setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		// 设置左右两侧图标
		this.setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		webView = (WebView) findViewById(R.id.view_web);
		WebSettings webSettings = webView.getSettings();
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Caching and storage are off, so each load fetches fresh; wide viewport with overview
		// mode fits the page to the screen width.
		webSettings.setDatabaseEnabled(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (null != url) {
					if (url.startsWith("dawan://")) {// 自定义协议，用于js回调app的一些固定操作
						String[] urlString = url.split("://", 2);
						if (urlString.length == 2) {
							TryOnlineBean bean = JSONObject.parseObject(
									urlString[1], TryOnlineBean.class);
							// Try-on only starts when the camera check passes; the item id travels
							// under the extra key "bean".
							if ("try".equals(bean.getActiontype())) {// 试戴
								if (!Util.isCameraCanUse()) {
									Toast.makeText(getApplicationContext(),
											"没相机权限，请开启", Toast.LENGTH_SHORT)
											.show();
								} else {
									Intent intent = new Intent(
											HomeCarouselActivity.this,
											CameraFullActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("bean", bean.getId());
									startActivity(intent);
								}
							} else if ("oauthWechat".equals(bean
									.getActiontype())) {// 微信登录
								WeiXinUtils.getInstance(
										HomeCarouselActivity.this, getIntent())
										.getUserInfo();
								// Raised after requesting WeChat user info so that onResume, on
								// return to this screen, loads the auth URL.
								SystemApplication.isWxLogin = true;
							} else if ("index".equals(bean.getActiontype())) {// 返回首页
								ActivityStack.getInstance()
										.finishWorkActivity();
							} else if ("share".equals(bean.getActiontype())) {// 分享
								// Type 6 shares go to CameraShareActivity instead of the popup.
								if (bean.getType() == 6) {
									Intent intent = new Intent(
											HomeCarouselActivity.this,
											CameraShareActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("type", bean.getType());
									intent.putExtra("id", bean.getId());
									startActivity(intent);
								} else {
									// Clearing first keeps the popup from sharing the previous
									// item while this item's request is in flight.
									shareCheck = null;
									postData(bean.getId(), bean.getType());
									// The popup opens at once, before the reply; its buttons stay
									// inert until dealResponseData fills shareCheck.
									showSharePop();
								}
							} else if ("filter".equals(bean.getActiontype())) {// 跳转试戴选表
								Intent intent = new Intent(
										HomeCarouselActivity.this,
										ChooseWatchActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("from", bean.getFrom());
								startActivity(intent);
							} else if ("citySelector"
									.equals(bean.getActiontype())) {// 切换城市
								Intent intent = new Intent(
										HomeCarouselActivity.this,
										SelectCityActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("fromCenter", true);
								startActivity(intent);
							} else if ("webclose".equals(bean.getActiontype())) {// 关闭webview
								// The incoming intent is reused as the result; act "success" or
								// "cancle" sets login_result, any other act returns it unchanged,
								// always with result code 20.
								Intent intent = getIntent();
								if ("success".equals(bean.getAct())) {
									intent.putExtra("login_result", "success");
								} else if ("cancle".equals(bean.getAct())) {
									intent.putExtra("login_result", "cancle");
								}
								HomeCarouselActivity.this.setResult(20, intent);
								finish();
							} else if ("blank".equals(bean.getActiontype())) {// 跳转到浏览器打开
								// Opens the payload's url in whatever external app handles
								// ACTION_VIEW, outside this WebView.
								Intent intent = new Intent("android.intent.action.VIEW");
								intent.setData(Uri.parse(bean.getUrl()));
								intent.putExtra("animition", false);
								startActivity(intent);
							} else if ("back".equals(bean.getActiontype())) {// 返回上一步
								finish();
							}
						}
					} else if (url.startsWith("tel:")) {// 电话号码
						// DIAL only opens the dialer with the number filled in; no call is placed.
						Intent intent = new Intent(
								"android.intent.action.DIAL", Uri.parse(url));
						intent.putExtra("animition", false);
						startActivity(intent);
					} else {
						if (url.startsWith("http://")) {
							Map<String, String> valueMap = Util.urlRequest(url);
							if (valueMap.containsKey("uid")
									&& !TextUtils.isEmpty(valueMap.get("uid"))) {
								PreferencesUtils.putString("uid",
										valueMap.get("uid"));
							}
						}
						view.loadUrl(url);
					}
				}
				// Returning true for every URL stops the WebView loading anything itself; only the
				// branch above loads, via view.loadUrl.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hiding the error layout on each page start clears an earlier failure once a new
				// load begins.
				if (layout_error != null) {
					layout_error.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (layout_error != null) {
					layout_error.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		String intent_url = intent.getStringExtra("url");
		// Parameters are joined after a literal "?", so the url extra is expected to carry no
		// query string of its own.
		webView.loadUrl(intent_url + "?token=" + UserUtils.getToken()
				+ "&flag=app" + "&from=" + from + "&v=" + UserUtils.getVersion()
				+ "&cityid=" + UserUtils.getCityId());
		// The "from" extra doubles as the analytics event id and the count key.
		MobclickAgent.onEvent(this, from);
		// 计数
		ConstantData.postCountData(from);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of back is handled here, so a held key does not step back
		// repeatedly.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 返回的时候，执行前一个网页
			if (webView.canGoBack() && !layout_error.isShown()) {
				// History is walked only while no error is shown; otherwise back falls through to
				// the default handling.
				webView.goBack();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onResume() {
		if (SystemApplication.isWxLogin) {
			// The flag is cleared before use so the auth URL loads once per login attempt.
			SystemApplication.isWxLogin = false;
			String code = UserUtils.getWxToken();
			if (!TextUtils.isEmpty(code)) {
				// Loaded inside this WebView with from fixed at 0, unlike initView which passes
				// the caller's from.
				String loginUrl = "http://api.watch-tryon.example/oauth/getWechatAuth?code="
						+ UserUtils.getWxToken()
						+ "&token="
						+ UserUtils.getToken()
						+ "&flag=app"
						+ "&from=0"
						+ "&v="
						+ UserUtils.getVersion()
						+ "&cityid=" + UserUtils.getCityId();
				webView.loadUrl(loginUrl);
			}
		}
		super.onResume();
	}

	private void showSharePop() {
		if (pop_share != null) {
			// Shown at the bottom of the window that holds webView, then slid in from below.
			pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(false);
			popStartAnimation(view_share);
		}
	}

	private void getShareView(View view) {
		// Every button in the sheet routes to this activity's onClick, which switches on the view
		// id.
		TextView cancle_share = (TextView) view.findViewById(R.id.cancle_share);// 取消按钮
		cancle_share.setVisibility(View.VISIBLE);
		cancle_share.setOnClickListener(this);
		// 微信朋友圈分享
		ImageView view_share_wechat_circle = (ImageView) view.findViewById(R.id.wechat_circle);
		view_share_wechat_circle.setOnClickListener(this);
		// 微信好友分享
		ImageView view_share_wechat_friend = (ImageView) view.findViewById(R.id.wechat);
		view_share_wechat_friend.setOnClickListener(this);
		// QQ分享
		ImageView view_share_qq = (ImageView) view.findViewById(R.id.qq);
		view_share_qq.setOnClickListener(this);
		// QQ空间分享
		ImageView view_share_qzone = (ImageView) view.findViewById(R.id.qzone);
		view_share_qzone.setOnClickListener(this);
		// 新浪微博分享
		ImageView view_share_sina = (ImageView) view.findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
		// 豆瓣分享
		ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
		view_share_douban.setOnClickListener(this);
		// instagram分享
		ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
		view_share_instagram.setOnClickListener(this);
		// 印象笔记分享
		ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);
		// Full width, content height; a background drawable (fully transparent colour 0) plus
		// focus let the popup take input such as the back key.
		pop_share = new PopupWindow(view_share, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop_share.setBackgroundDrawable(new ColorDrawable(0));
		pop_share.setFocusable(true);
	}

	public static void popStartAnimation(View view) {
		// The y delta runs from 1 to 0 of the view's own height, so the sheet rises from one full
		// height below its resting place over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(200);
		view.startAnimation(ta);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_circle: {// 分享到朋友圈
			// Both WeChat targets first check that the WeChat package is installed and toast
			// otherwise.
			boolean isInstalledWx = PackageUtil.isInstalled(
					getApplicationContext(), "com.tencent.mm");
			if (!isInstalledWx) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				if (null != shareCheck) {
					ShareParams sp = new ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// Moments gets title and description joined by a newline as its title, with no
					// separate text.
					sp.setTitle(shareCheck.getTitle() + "\n"
							+ shareCheck.getDesc());// 标题
					sp.setUrl(shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					Platform wechat_circle = ShareSDK.getPlatform(this,
							"WechatMoments");
					// 执行图文分享
					wechat_circle.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		}
		case R.id.wechat: {// 分享给微信好友
			boolean isInstalledWx = PackageUtil.isInstalled(
					getApplicationContext(), "com.tencent.mm");
			if (!isInstalledWx) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				if (null != shareCheck) {
					ShareParams sp = new ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// Friend shares keep title and description apart as title and text.
					sp.setTitle(shareCheck.getTitle());// 标题
					sp.setUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());// 内容
					sp.setImageUrl(shareCheck.getImage());
					Platform wechat_friend = ShareSDK.getPlatform(this,
							"Wechat");
					// 执行图文分享
					wechat_friend.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		}
		case R.id.sina: {// 新浪微博
			// No install check here; title, description and weibo tail are concatenated without
			// separators and handed to WbShareActivity, with an "info_weibo" analytics event and
			// count.
			if (null != shareCheck) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setTitle(shareCheck.getTitle()
						+ shareCheck.getDesc() + shareCheck.getWeibo_tail());
				shareInfo.setImage(shareCheck.getImage());
				Intent wbIntent = new Intent(this, WbShareActivity.class);
				wbIntent.putExtra("shareInfo", shareInfo);
				wbIntent.putExtra("animition", false);
				startActivity(wbIntent);
				MobclickAgent.onEvent(this, "info_weibo");// 友盟统计
				ConstantData.postCountData("info_weibo");
				pop_share.dismiss();
			}
			break;
		}
		case R.id.qq: {// QQ
			if (null != shareCheck) {
				ShareParams sp = new ShareParams();
				sp.setTitle(shareCheck.getTitle());// 标题
				// QQ takes the link through setTitleUrl rather than setUrl.
				sp.setTitleUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());// 内容
				sp.setImageUrl(shareCheck.getImage());
				Platform qq = ShareSDK.getPlatform(this, "QQ");
				// 执行图文分享
				qq.share(sp);
				pop_share.dismiss();
			}
			break;
		}
		case R.id.qzone: {// QQ空间
			if (null != shareCheck) {
				ShareParams sp = new ShareParams();
				sp.setTitle(shareCheck.getTitle());// 标题
				sp.setUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());// 内容
				sp.setImageUrl(shareCheck.getImage());
				Platform qzone = ShareSDK.getPlatform(this, "QZone");
				// 执行图文分享
				qzone.share(sp);
				pop_share.dismiss();
			}
			break;
		}
		case R.id.douban: {// 豆瓣
			if (null != shareCheck) {
				ShareParams sp = new ShareParams();
				sp.setText(shareCheck.getTitle() + "\n"
						+ shareCheck.getDesc() + shareCheck.getUrl());// 内容
				sp.setImageUrl(shareCheck.getImage());
				Platform douban = ShareSDK.getPlatform(this, "Douban");
				// The stored Douban account is removed before each share.
				douban.removeAccount();
				// 执行图文分享
				douban.share(sp);
				pop_share.dismiss();
			}
			break;
		}
		case R.id.instagram: {// instagram
			boolean instainstalled = PackageUtil.isInstalled(
					getApplicationContext(), "com.instagram.android");
			if (!instainstalled) {
				Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
			} else {
				if (null != shareCheck) {
					ShareParams sp = new ShareParams();
					// Instagram receives only the image; title, text and link are not set.
					sp.setImageUrl(shareCheck.getImage());
					Platform instagram = ShareSDK.getPlatform(this, "Instagram");
					// 执行图文分享
					instagram.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		}
		case R.id.evernote: {// 印象笔记
			boolean isEvernote = PackageUtil.isInstalled(
					getApplicationContext(), "com.evernote.world");
			// Either Evernote package counts as installed.
			if (!isEvernote && !PackageUtil.isInstalled(
					getApplicationContext(), "com.evernote")) {
				Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
			} else {
				if (null != shareCheck) {
					ShareParams sp = new ShareParams();
					sp.setTitle(shareCheck.getTitle());
					sp.setText(shareCheck.getDesc() + shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
					// 执行图文分享
					yinxiang.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		}
		case R.id.cancle_share: {
			// Cancel dismisses regardless of whether share data has arrived.
			pop_share.dismiss();
			break;
		}
		default:
			break;
		}
	}

	private void postData(String id, int type) {
		HttpMethod requestMethod = HttpMethod.POST;
		// Sent as POST, yet token, type, id and version all travel in the query string.
		String requestUrl = "http://api.watch-tryon.example/share/info" + "?token="
				+ UserUtils.getToken() + "&type=" + type + "&id=" + id
				+ "&v=" + UserUtils.getVersion();
		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(
				new JsonParser(), ShareJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<ShareJson> responseInfo) {
				ShareJson result = responseInfo.result;
				String status = result.getErrcode();
				// Errcode "000" is the only success case; any other code shows a failure toast and
				// shareCheck stays null.
				if ("000".equals(status)) {
					dealResponseData(result.getResult());
				} else {
					Toast.makeText(HomeCarouselActivity.this, "查询分享信息失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				// On a network failure shareCheck stays null, so an open popup keeps ignoring taps
				// until dismissed.
				Toast.makeText(HomeCarouselActivity.this, R.string.network_error, Toast.LENGTH_SHORT)
						.show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod,
				requestUrl, requestCallBack);
		HttpRequest.send(params);
	}

	private void dealResponseData(ShareBean shareBean) {
		// Only the check part of the reply is kept; it supplies title, description, url, image and
		// weibo tail to onClick.
		shareCheck = shareBean.getCheck();
	}
}
