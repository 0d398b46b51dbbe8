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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 加载web的页面
 * 
 */
public class ChooseWatchWebActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The only WebView; it also serves as the anchor view for the share popup and as the history
	 * that the back key walks.
	 */
	private WebView webView;
	PopupWindow pop_share;
	View view_share;
	/**
	 * Share content from the latest share query; it is null from the moment a share request starts
	 * until a successful response arrives.
	 */
	private ShareCheck shareCheck;
	/**
	 * Error overlay, shown by onReceivedError and hidden at each page start; while it is visible
	 * the back key does not walk the web history.
	 */
	private LinearLayout layout_error;

	@Override
	public int getLayoutId() {
		return R.layout.webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		ShareSDK.initSDK(this);
		// The share popup wraps this view, so getShareView must run here before any showSharePop
		// call; otherwise pop_share stays null and showSharePop does nothing.
		view_share = View.inflate(getApplicationContext(), R.layout.share_layout, null);
		getShareView(view_share);
		layout_error = (LinearLayout) findViewById(R.id.layout_error);
		layout_error.setVisibility(View.GONE);
		setTitle("出错了......");
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);

		Intent intent = this.getIntent();
		String from = intent.getStringExtra("from");
		String keyword = intent.getStringExtra("keyword");
		String brandId = intent.getStringExtra("brandId");
		String seriesId = intent.getStringExtra("seriesId");
		@SuppressWarnings("unchecked")
		ArrayList<String> goodsList = (ArrayList<String>)intent.getSerializableExtra("goodsList");
		// Optional query parameters, each prefixed with "&" because they follow the fixed
		// parameters of the base URL. For example, brandId "12" and keyword "a b" give
		// "&brand=12&scontent=a+b".
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(brandId)) {
			buffer.append("&brand=").append(URLEncoder.encode(brandId));
		}
		if (!TextUtils.isEmpty(seriesId)) {
			buffer.append("&series=").append(URLEncoder.encode(seriesId));
		}
		if (!TextUtils.isEmpty(keyword)) {
			buffer.append("&scontent=").append(URLEncoder.encode(keyword));
		}if (goodsList != null) {
			for (String  goodsP : goodsList) {
				String pValue = intent.getStringExtra(goodsP);
				buffer.append("&").append(goodsP).append("=").append(URLEncoder.encode(pValue));
			}
		}
		webView = (WebView) findViewById(R.id.view_web);
		WebSettings settings = webView.getSettings();
		// Caching, database storage and app cache are all off, so each load comes from the
		// network; wide viewport with overview mode fits the page width to the screen.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		settings.setDatabaseEnabled(false); // 关闭 database storage API 功能
		settings.setAppCacheEnabled(false);// 关闭 Application Caches 功能
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urll) {
				if (urll != null) {
					if (urll.startsWith("dawan://")) {
						String[] urlString = urll.split("://", 2);
						if (urlString.length == 2) {
							TryOnlineBean bean = JSONObject.parseObject(urlString[1], TryOnlineBean.class);
							if ("try".equals(bean.getActiontype())) {// 试戴			
								// Try-on opens the camera screen only when the camera can be used,
								// passing the bean's id as the "bean" extra; otherwise it only
								// shows a toast.
								if (!Util.isCameraCanUse()) {
									Toast.makeText(getApplicationContext(), "没相机权限，请开启", Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(ChooseWatchWebActivity.this, CameraFullActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("bean", bean.getId());
									startActivity(intent);
								}
							} else if ("oauthWechat".equals(bean.getActiontype())) {// 微信登录
								WeiXinUtils.getInstance(ChooseWatchWebActivity.this, getIntent()).getUserInfo();
								// The flag makes the next onResume, after the user returns from
								// the login flow, load the auth URL into this WebView.
								SystemApplication.isWxLogin = true;
							} else if ("index".equals(bean.getActiontype())) {// 首页
								ActivityStack.getInstance().finishWorkActivity();						
							} else if ("share".equals(bean.getActiontype())) {// 分享
								// Type 6 goes to a separate camera share screen. Other types query
								// the share info and open the popup before the response arrives,
								// so clearing shareCheck first keeps the buttons from sharing the
								// previous item's content.
								if (bean.getType()==6) {
									Intent intent = new Intent(ChooseWatchWebActivity.this, CameraShareActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("type", bean.getType());
									intent.putExtra("id", bean.getId());
									startActivity(intent);
								}else {
									shareCheck = null;
									postData(bean.getId(),bean.getType());
									showSharePop();
								}
								
							} else if ("filter".equals(bean.getActiontype())) {// 开始匹配
								Intent intent = new Intent(ChooseWatchWebActivity.this, ChooseWatchActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("from",  bean.getFrom());
								startActivity(intent);
							} else if ("citySelector".equals(bean.getActiontype())) {// 选择城市
								Intent intent = new Intent(ChooseWatchWebActivity.this, SelectCityActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("fromCenter", true);
								startActivity(intent);
							} else if ("webclose".equals(bean.getActiontype())) {// 登录
								// Reuses the launching intent as the result data. login_result is
								// added only for "success" or "cancle"; any other act value still
								// returns result code 20 and finishes, but without that extra.
								Intent intent = getIntent();
								if ("success".equals(bean.getAct())) {
									intent.putExtra("login_result", "success");
								}else if ("cancle".equals(bean.getAct())) {
									intent.putExtra("login_result", "cancle");
								}
								ChooseWatchWebActivity.this.setResult(20, intent);
								finish();
							} else if ("blank".equals(bean.getActiontype())) {// 浏览器
								// Hands the bean's url to whatever app handles ACTION_VIEW for it,
								// outside this WebView.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(bean.getUrl()));
								intent.putExtra("animition", false);
								startActivity(intent);
							} else if ("back".equals(bean.getActiontype())) {// 返回
								finish();
							}
						}
					} else if (urll.startsWith("tel:")) {// 拨打电话
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urll));
						intent.putExtra("animition", false);
						startActivity(intent);
					} else {
						// For plain http URLs, a non-empty uid query parameter is stored in
						// preferences under "uid" before the page loads; https URLs skip this
						// step.
						if (urll.startsWith("http://")) {
							Map<String, String> uid = Util.urlRequest(urll);
							if (uid.containsKey("uid") && !TextUtils.isEmpty(uid.get("uid"))) {
								PreferencesUtils.putString("uid", uid.get("uid"));
							}
						}
						view.loadUrl(urll);
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hiding the overlay at every page start lets a new or retried load clear an
				// earlier error.
				if (layout_error != null) {
					layout_error.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
                // 错误处理  
            	if (layout_error != null) {
            		// The overlay stays visible over the page until the next onPageStarted.
            		layout_error.setVisibility(View.VISIBLE);
				}
                super.onReceivedError(view, errorCode, description, failingUrl);  
            }  
		});
		// The analytics event and the count are sent only when from is non-empty, but from is
		// appended to the URL in any case.
		if (!TextUtils.isEmpty(from)) {
			MobclickAgent.onEvent(this, from);
			ConstantData.postCountData(from);
		}
		// Token, uid, version and city id are concatenated without encoding, and the optional
		// parameters in buffer come last.
		String url = "http://h5.watchmall.example/mall/found?token=" + UserUtils.getToken()+"&uid="+UserUtils.getUserId()+ "&flag=app&from="+from+"&v="+UserUtils.getVersion()+"&cityid="+UserUtils.getCityId() + buffer.toString();
		webView.loadUrl(url);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void loadData() {
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled here; repeats and up events go to
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The back key walks the web history only while there is history and the error overlay
			// is hidden; otherwise it falls through to the activity's default handling.
			if (webView.canGoBack() && !layout_error.isShown()) {
				webView.goBack();
				return true;
			}else {
				return super.dispatchKeyEvent(event);
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onResume() {
		// The flag is cleared before anything else, so the auth URL loads at most once per login
		// action; if no WeChat code has been stored, nothing loads.
		if (SystemApplication.isWxLogin) {
			SystemApplication.isWxLogin = false;
			String code = UserUtils.getWxToken();
			if (!TextUtils.isEmpty(code)) {
				String loginUrl = "http://api.watchmall.example/oauth/getWechatAuth" + "?code=" + UserUtils.getWxToken()+ "&token="+UserUtils.getToken()+ "&flag=app&from=0&v="+UserUtils.getVersion()+"&cityid="+UserUtils.getCityId();
				webView.loadUrl(loginUrl);
			}
		}
		super.onResume();
	}

	private void showSharePop() {
		// The popup is anchored at the bottom of the WebView and its content slides up as it
		// appears.
		if (pop_share != null) {
			pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(false);
			popStartAnimation(view_share);
		}
	}

	/**
	 * Registers this activity as click listener for the eight share icons, then wraps the view in
	 * a full-width, content-height popup. A transparent background and focus are set on the popup.
	 */
	private void getShareView(View view) {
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
		/*
		 * 必要参数 width 第一个参数指定弹窗宽度大小，可以通过View的静态常量设置WRAP_CONTENT 或者 FILL_PARENT. height 第二个参数指定弹窗高度大小，可以通过View的静态常量设置WRAP_CONTENT 或者 FILL_PARENT.
		 */
		pop_share = new PopupWindow(view_share, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置背景
		pop_share.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 设置获取焦点
		pop_share.setFocusable(true);

	}

	/**
	 * Slides the view from one of its own heights below into place over 200 ms; RELATIVE_TO_SELF
	 * with 1.0 makes the start offset equal to the view's height.
	 */
	public static void popStartAnimation(View view) {
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(200);
		view.startAnimation(ta);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_circle:
			if (!PackageUtil.isInstalled(this.getApplicationContext(), "com.tencent.mm")) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// No separate text is set for Moments, so the description is joined to the
					// title after a newline.
					sp.setTitle(shareCheck.getTitle()+"\n"+shareCheck.getDesc());
					sp.setUrl(shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());                                
					Platform wechat_circle = ShareSDK.getPlatform(this, "WechatMoments");
					wechat_circle.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		case R.id.wechat:
			if (!PackageUtil.isInstalled(this.getApplicationContext(), "com.tencent.mm")) {
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(shareCheck.getTitle()); 
					sp.setUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					Platform wechat_friend = ShareSDK.getPlatform(this, "Wechat");
					wechat_friend.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		case R.id.sina:
			// Sina sharing goes through WbShareActivity with title, description and tail joined
			// into one title, and records the "info_weibo" event both in analytics and through
			// postCountData.
			if (shareCheck != null) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setTitle(shareCheck.getTitle() +shareCheck.getDesc()+shareCheck.getWeibo_tail());
				shareInfo.setImage(shareCheck.getImage());
				Intent wbIntent = new Intent(this,WbShareActivity.class);
				wbIntent.putExtra("shareInfo", shareInfo);
				wbIntent.putExtra("animition", false);
				startActivity(wbIntent);
				MobclickAgent.onEvent(this, "info_weibo");
				ConstantData.postCountData("info_weibo");
				pop_share.dismiss();
			}

			break;
		case R.id.qq:
			if (shareCheck!=null) {
				Platform.ShareParams sp = new Platform.ShareParams();
		        sp.setTitle(shareCheck.getTitle());  
		        sp.setTitleUrl(shareCheck.getUrl()); // 标题的超链接
		        sp.setText(shareCheck.getDesc());
		        sp.setImageUrl(shareCheck.getImage());
				Platform qq = ShareSDK.getPlatform(this, "QQ");
				qq.share(sp);
				pop_share.dismiss();
			}
			break;
			
		
		case R.id.qzone:
			if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams(); 
		        sp.setTitle(shareCheck.getTitle()); // 标题
		        sp.setUrl(shareCheck.getUrl());// 分享链接
		        sp.setText(shareCheck.getDesc()); //内容
		        sp.setImageUrl(shareCheck.getImage());//网络图片rul
				Platform qzone = ShareSDK.getPlatform(this, "QZone");
				qzone.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.douban:
			if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText(shareCheck.getTitle()+"\n"+shareCheck.getDesc()+shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());                        
				Platform douban = ShareSDK.getPlatform(this, "Douban");
				// Clears the stored account of this platform before each share.
				douban.removeAccount();
				douban.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.instagram:
			if (!PackageUtil.isInstalled(this.getApplicationContext(), "com.instagram.android")) {
				Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
			}else {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					
					sp.setImageUrl(shareCheck.getImage());          
					Platform instagram = ShareSDK.getPlatform(this, "Instagram");
					instagram.share(sp);
					pop_share.dismiss();
				}
			}
			break;
		case R.id.evernote:
			// Either of the two package names counts as installed.
			if (!PackageUtil.isInstalled(this.getApplicationContext(), "com.evernote.world")&&!PackageUtil.isInstalled(this.getApplicationContext(), "com.evernote")) {
				Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
			}else {
				if (shareCheck != null) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(shareCheck.getTitle());  
					sp.setText(shareCheck.getDesc()+shareCheck.getUrl());
					sp.setImageUrl(shareCheck.getImage());          
					Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
					yinxiang.share(sp);
					pop_share.dismiss();
				}
			}

			break;
		default:
			break;
		}
	}
	/**
	 * （分享信息查询）
	 */
	private void postData(String id,int type) {
		// A POST request whose parameters all travel in the query string, with type and id
		// appended without encoding.
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.watchmall.example/share/info"
				+ "?" + "token=" + UserUtils.getToken()
				+ "&" + "type=" + type
				+ "&" + "id=" + id
				+"&"+ "v=" +UserUtils.getVersion();
		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
				ShareJson result = responseInfo.result;
				String errcode = result.getErrcode();
				// Only errcode "000" counts as success; any other code shows a toast and leaves
				// shareCheck null, so the open popup's buttons do nothing.
				if ("000".equals(errcode)) {
					dealResponseData(result.getResult());
				} else {
					Toast.makeText(ChooseWatchWebActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// A network failure likewise leaves shareCheck null.
				Toast.makeText(ChooseWatchWebActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * 查询返回数据处理
	 * 
	 * @param shareBean
	 */
	private void dealResponseData(ShareBean shareBean) {
		// Only the check part of the result is kept; the popup is already showing, so its buttons
		// start working as soon as this is set.
		shareCheck = shareBean.getCheck();

	}

}
