package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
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

/**
 * Activity that pairs the web page with native screens; it also acts as the click listener for
 * every button in the share popup.
 */
public class TryOnlineWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private LinearLayout layout_error;// 出错时界面
	/**
	 * Share layout inflated once in initView; pop_share wraps it, and pop_share stays null until
	 * getShareView has run.
	 */
	View view_share;
	PopupWindow pop_share;
	/**
	 * Share content for the current share request; it is reset to null before each fetch, so popup
	 * taps are ignored until the server response arrives.
	 */
	private ShareCheck shareCheck;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.webview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		// ShareSDK is initialised here, before any ShareSDK.getPlatform call in onClick.
		ShareSDK.initSDK(this);
		// Inflation must come before getShareView, because that method builds the popup around the
		// view_share field.
		view_share = View.inflate(getApplicationContext(), R.layout.share_layout, null);
		getShareView(view_share);
		layout_error = (LinearLayout) findViewById(R.id.layout_error);
		layout_error.setVisibility(View.GONE);
		setTitle("出错了......");
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		webView = (WebView) findViewById(R.id.view_web);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// Caching, the web database and the app cache are all turned off, so each load fetches
		// fresh content.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDatabaseEnabled(false);
		setting.setAppCacheEnabled(false);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The override always returns true, so the WebView never follows a link on its own; a page
		// only changes through the explicit loadUrl calls below.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.startsWith("dawan://")) {
						String[] urlString = url.split("://", 2);
						if (urlString.length == 2) {
							// The part after the scheme is read as a JSON object whose fields
							// (actiontype, id, type, from, act, url) drive the branches below; an
							// unmatched actiontype does nothing.
							TryOnlineBean bean = JSONObject.parseObject(urlString[1], TryOnlineBean.class);
							if ("try".equals(bean.getActiontype())) {
								// 打开摄像头 试戴
								if (!Util.isCameraCanUse()) {
									Toast.makeText(getApplicationContext(), "没相机权限，请开启", Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(TryOnlineWebActivity.this, CameraFullActivity.class);
									intent.putExtra("animition", false);
									// The try-on screen receives the bean id under the key "bean".
									intent.putExtra("bean", bean.getId());
									startActivity(intent);
								}
							} else if ("oauthWechat".equals(bean.getActiontype())) {
								// 微信登录
								WeiXinUtils.getInstance(TryOnlineWebActivity.this,
										TryOnlineWebActivity.this.getIntent()).getUserInfo();
								// The flag is set after login is requested so that onResume, on
								// returning from WeChat, knows to load the auth page.
								SystemApplication.isWxLogin = true;
							} else if ("index".equals(bean.getActiontype())) {
								ActivityStack.getInstance().finishWorkActivity();
							} else if ("share".equals(bean.getActiontype())) {
								// Type 6 opens a native share screen with the type and id. Any
								// other type clears shareCheck, starts the fetch and shows the
								// popup at once, so its buttons stay inert until postData's
								// callback stores the content.
								if (bean.getType() == 6) {
									Intent intent = new Intent(TryOnlineWebActivity.this, CameraShareActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("type", bean.getType());
									intent.putExtra("id", bean.getId());
									startActivity(intent);
								} else {
									shareCheck = null;
									postData(bean.getId(), bean.getType());
									showSharePop();
								}
							} else if ("filter".equals(bean.getActiontype())) {
								Intent intent = new Intent(TryOnlineWebActivity.this, ChooseWatchActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("from", bean.getFrom());
								startActivity(intent);
							} else if ("citySelector".equals(bean.getActiontype())) {
								Intent intent = new Intent(TryOnlineWebActivity.this, SelectCityActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("fromCenter", true);
								startActivity(intent);
							} else if ("webclose".equals(bean.getActiontype())) {
								// Reuses the launching intent and adds login_result only for act
								// "success" or "cancle"; any other act value returns result code
								// 20 without that extra.
								Intent intent = TryOnlineWebActivity.this.getIntent();
								if ("success".equals(bean.getAct())) {
									intent.putExtra("login_result", "success");
								} else if ("cancle".equals(bean.getAct())) {
									intent.putExtra("login_result", "cancle");
								}
								TryOnlineWebActivity.this.setResult(20, intent);
								finish();
							} else if ("blank".equals(bean.getActiontype())) {
								// Hands the bean's url to whatever app handles ACTION_VIEW,
								// outside this WebView.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(bean.getUrl()));
								intent.putExtra("animition", false);
								startActivity(intent);
							} else if ("back".equals(bean.getActiontype())) {
								finish();
							}
						}
					} else if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.putExtra("animition", false);
						startActivity(intent);
					} else {

						if (url.startsWith("http://")) {
							Map<String, String> valueMap = Util.urlRequest(url);
							if (valueMap.containsKey("uid") && (!TextUtils.isEmpty(valueMap.get("uid")))) {
								PreferencesUtils.putString("uid", valueMap.get("uid"));
							}
						}

						// Uses this class's static camera probe; when the probe fails, the page is
						// not loaded and only a toast is shown.
						if (isCameraCanUse()) {
							view.loadUrl(url);
						} else {
							Toast.makeText(TryOnlineWebActivity.this, "没有相机权限，建议开启", Toast.LENGTH_LONG).show();
						}
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hides the error overlay at each page start, so a successful reload clears an
				// earlier error.
				if (layout_error != null) {
					layout_error.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 显示本地错误页面
				if (layout_error != null) {
					// The overlay stays visible until the next page start, and dispatchKeyEvent
					// checks it before going back in history.
					layout_error.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		// Records the "h_try" event both with the analytics SDK and through ConstantData.
		MobclickAgent.onEvent(this, "h_try");
		ConstantData.postCountData("h_try");
		StringBuilder sb_url = new StringBuilder("http://h5.watchtry.example/try?");
		// The start URL carries the token, user id, app flag, source "h_try", version and city id
		// taken from UserUtils.
		sb_url.append("token=").append(UserUtils.getToken()).append("&uid=").append(UserUtils.getUserId()).append("&flag=app").append("&from=h_try").append("&v=")
				.append(UserUtils.getVersion()).append("&cityid=").append(UserUtils.getCityId());
		String url = sb_url.toString();
		webView.loadUrl(url);
	}

	// 检查Camera权限是否打开
	public static boolean isCameraCanUse() {
		// Opens the default camera as a probe. An exception means it cannot be used, while a null
		// camera without an exception still returns true. A camera that did open is released at
		// once, so it stays free for the try-on screen.
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		if (canUse && mCamera != null) {
			mCamera.release();
		}
		return canUse;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onResume() {
		// The flag is cleared before anything else, so the auth page loads only on the first
		// resume after the login request.
		if (SystemApplication.isWxLogin) {
			SystemApplication.isWxLogin = false;
			String code = UserUtils.getWxToken();
			if (!TextUtils.isEmpty(code)) {

				// The code read from UserUtils.getWxToken is sent with the user token, version and
				// city id; "from=0" here differs from the start page's source value.
				StringBuilder sb = new StringBuilder("http://api.watchtry.example/oauth/getWechatAuth?");
				sb.append("code=").append(UserUtils.getWxToken()).append("&token=").append(UserUtils.getToken()).append("&flag=app").append("&from=0")
						.append("&v=").append(UserUtils.getVersion()).append("&cityid=").append(UserUtils.getCityId());
				String loginUrl = sb.toString();
				webView.loadUrl(loginUrl);
			}
		}
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back event is handled; repeats from a held key go straight to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				// Steps back in web history only when history exists and the error overlay is
				// hidden; otherwise the event goes to the superclass.
				if (webView.canGoBack() && (!layout_error.isShown())) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
					return true;
				}
				break;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	private void showSharePop() {
		// The guard covers the case where getShareView has not built the popup yet.
		if (pop_share != null) {
			// Shown at the bottom of the WebView's window, then slid into view.
			pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(false);
			popStartAnimation(view_share);
		}
	}

	/**
	 * Attaches this activity as the click listener to the cancel button and all eight platform
	 * icons, then wraps the layout in a full-width popup sized to its content.
	 */
	private void getShareView(View view) {
		TextView cancle_share = (TextView) view.findViewById(R.id.cancle_share);
		cancle_share.setVisibility(View.VISIBLE);
		cancle_share.setOnClickListener(this);
		ImageView view_share_wechat_circle = (ImageView) view.findViewById(R.id.wechat_circle);
		view_share_wechat_circle.setOnClickListener(this);
		ImageView view_share_wechat_friend = (ImageView) view.findViewById(R.id.wechat);
		view_share_wechat_friend.setOnClickListener(this);
		ImageView view_share_qq = (ImageView) view.findViewById(R.id.qq);
		view_share_qq.setOnClickListener(this);
		ImageView view_share_qzone = (ImageView) view.findViewById(R.id.qzone);
		view_share_qzone.setOnClickListener(this);
		ImageView view_share_sina = (ImageView) view.findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
		ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
		view_share_douban.setOnClickListener(this);
		ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
		view_share_instagram.setOnClickListener(this);
		ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);
		pop_share = new PopupWindow(view_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 0x000000 has an alpha of zero, so the popup background is fully transparent.
		ColorDrawable dw = new ColorDrawable(0x000000);
		pop_share.setBackgroundDrawable(dw);
		pop_share.setFocusable(true);
	}

	/**
	 * popupWindow弹出动画
	 * 
	 * @param view
	 */
	public static void popStartAnimation(View view) {
		// The Y offset runs from 1 to 0 of the view's own height over 200 ms, so the panel rises
		// from just below its final place.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(200);
		view.startAnimation(ta);
	}

	@Override
	public void onClick(View v) {
		// Each platform case needs a non-null shareCheck; while it is null, a tap does nothing and
		// the popup stays open. The WeChat, Instagram and Evernote cases first check that the
		// app's package is installed.
		switch (v.getId()) {
		case R.id.wechat_circle:// 微信朋友圈
			if (PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// Moments has no separate text field here, so the title and description are
					// joined with a newline into the title.
					sp.setTitle(shareCheck.getTitle() + "\n" + shareCheck.getDesc());
					sp.setUrl(shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					Platform wechat_circle = ShareSDK.getPlatform(this, "WechatMoments");
					wechat_circle.share(sp);
					pop_share.dismiss();
				}
			} else {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.wechat:// 微信好友
			if (PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(shareCheck.getTitle());
					sp.setUrl(shareCheck.getUrl());
					// The friend share keeps the title and the description apart, unlike Moments
					// above.
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					Platform wechat_friend = ShareSDK.getPlatform(this, "Wechat");
					wechat_friend.share(sp);

					pop_share.dismiss();
				}
			} else {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.sina:// 新浪微博
			if (shareCheck != null) {
				ShareInfo shareInfo = new ShareInfo();
				// Title, description and Weibo tail are joined without separators and handed to
				// WbShareActivity along with the image; the share is also counted as an event.
				shareInfo.setTitle(shareCheck.getTitle() + shareCheck.getDesc() + shareCheck.getWeibo_tail());
				shareInfo.setImage(shareCheck.getImage());

				Intent wbIntent = new Intent(this, WbShareActivity.class);
				wbIntent.putExtra("shareInfo", shareInfo);
				wbIntent.putExtra("animition", false);
				startActivity(wbIntent);
				MobclickAgent.onEvent(this, "info_weibo");
				ConstantData.postCountData("info_weibo");
				pop_share.dismiss();
			}
			break;
		case R.id.qq:// QQ好友
			if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareCheck.getTitle());
				// QQ takes the link through setTitleUrl instead of setUrl.
				sp.setTitleUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());
				sp.setImageUrl(shareCheck.getImage());
				Platform qq = ShareSDK.getPlatform(this, "QQ");
				qq.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.qzone:// QQ空间
			if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareCheck.getTitle());
				sp.setUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());
				sp.setImageUrl(shareCheck.getImage());
				Platform qzone = ShareSDK.getPlatform(this, "QZone");
				qzone.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.douban:
			if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				// Douban gets all the content as one text field: title, newline, description and
				// then the URL appended directly.
				sp.setText(shareCheck.getTitle() + "\n" + shareCheck.getDesc() + shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				Platform douban = ShareSDK.getPlatform(this, "Douban");
				// The stored Douban account is removed before every share.
				douban.removeAccount();
				douban.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.instagram:
			if (PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")) {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					// Instagram receives only the image.
					sp.setImageUrl(shareCheck.getImage());
					Platform instagram = ShareSDK.getPlatform(this, "Instagram");
					instagram.share(sp);
					pop_share.dismiss();
				}
			} else {
				Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.evernote:
			// Either of the two Evernote package names counts as installed.
			if (PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") || PackageUtil.isInstalled(getApplicationContext(), "com.evernote")) {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(shareCheck.getTitle());
					sp.setText(shareCheck.getDesc() + shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());
					Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
					yinxiang.share(sp);
					pop_share.dismiss();
				}
			} else {
				Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cancle_share:
			pop_share.dismiss();
			break;
		default:
			break;
		}
	}

	/** 获取分享的内容 */
	private void postData(String id, int sign) {
		// The request is a POST, but all its parameters (token, type, id, version) travel in the
		// query string.
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		StringBuilder sb_url = new StringBuilder("https://api.watchtry.example/share/info?");
		sb_url.append("token=").append(UserUtils.getToken());
		sb_url.append("&type=").append(sign);
		sb_url.append("&id=").append(id);
		sb_url.append("&v=").append(UserUtils.getVersion());
		String requestUrl = sb_url.toString();

		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
				ShareJson result = responseInfo.result;
				String status = result.getErrcode();
				// Errcode "000" means success; any other code leaves shareCheck null and shows a
				// failure toast.
				if ("000".equals(status)) {
					dealResponseData(result.getResult());
				} else {
					Toast.makeText(TryOnlineWebActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				// After a network failure shareCheck also stays null, so the open popup's buttons
				// do nothing.
				Toast.makeText(TryOnlineWebActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};

		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);

	}

	/** 处理查询到的分享内容 */
	private void dealResponseData(ShareBean result) {
		// Only the check part of the response is kept; it is what onClick reads for every
		// platform.
		shareCheck = result.getCheck();
	}

}
