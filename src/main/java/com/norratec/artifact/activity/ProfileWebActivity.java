/*
 * Hosts a WebView that shows the user's profile page and turns custom-scheme navigations from that
 * page into native actions: opening the camera, sharing, picking a city or filter, closing with a
 * result, or handing a link to another app. initView builds the share popup, configures the
 * WebView and its clients, then loads one of two profile pages chosen by the "tag" extra. A
 * "share" action calls postData, whose reply fills shareCheck; onClick reads shareCheck when a
 * share target is tapped, so a tap before the reply arrives does nothing beyond the install check.
 * File-upload requests from the page wait in mUploadMessage until onActivityResult hands back the
 * picked image, and onResume finishes a WeChat login started by the "oauthWechat" action.
 */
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
import android.webkit.ValueCallback;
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
import com.norratec.artifact.lib.MyWebChromeClient;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.PackageUtil;
import com.norratec.artifact.utils.UserUtils;
import com.norratec.artifact.utils.Util;
import com.norratec.artifact.utils.share.WeiXinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class ProfileWebActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Popup created once in getShareView around view_share; showSharePop does nothing while it is
	 * still null.
	 */
	PopupWindow pop_share;
	View view_share;
	
	/**
	 * Share content from the last successful postData reply; it is set to null before each new
	 * request so content from a previously shared item is never reused.
	 */
	private ShareCheck shareCheck;
	/**
	 * Error panel shown by onReceivedError and hidden again at each page start; while it is
	 * visible, the back key does not walk the WebView history.
	 */
	private View layout_error;
	
	@Override
	public int getLayoutId() {
		return R.layout.webview;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	private WebView webView;
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {
		// ShareSDK is initialised here, before any ShareSDK.getPlatform call in onClick can run.
		ShareSDK.initSDK(this);
		// getShareView must run before showSharePop, because it wires the click listeners and
		// creates pop_share.
		view_share=View.inflate(getApplicationContext(),R.layout.share_layout, null);
		getShareView(view_share);
		
		layout_error = (LinearLayout)findViewById(R.id.layout_error);
		layout_error.setVisibility(View.GONE);
		setTitle("出错了......");
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		webView = (WebView) findViewById(R.id.view_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		settings.setDatabaseEnabled(false);//不使用数据库
		settings.setAppCacheEnabled(false);//不使用应用程序缓存
		// Wide viewport plus overview mode make the page lay out at its declared width and zoom
		// out to fit the screen.
		settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);  
        // The three openFileChooser overloads accept the different argument lists the WebView may
        // pass, and all of them end in the two-argument version.
        webView.setWebChromeClient(new MyWebChromeClient(new WebChromeClient()) {

	        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	            openFileChooser(uploadMsg, "");
	        }

	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	            openFileChooser(uploadMsg, acceptType);
	        }

	        // 打开图片选择器，结果在 onActivityResult 中返回给网页
	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	            // Only one pending callback is kept: while a chooser is open, later requests are
	            // ignored.
	            if (mUploadMessage == null) {
	                mUploadMessage = uploadMsg;
	                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	                i.addCategory(Intent.CATEGORY_OPENABLE);
	                i.setType("image/*");
	                // The picked file comes back in onActivityResult under request code
	                // FILECHOOSER_RESULTCODE (1).
	                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	            }
	        }
	    });
        webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.startsWith("dawan://")) {
						String[] urlString = url.split("://", 2);
						if (urlString.length == 2) {
							// The payload is parsed as JSON into TryOnlineBean, and its actiontype
							// picks the branch below; an actiontype matching no branch does
							// nothing.
							TryOnlineBean bean = JSONObject.parseObject(urlString[1], TryOnlineBean.class);
							if ("try".equals(bean.getActiontype())) {
								// The camera screen opens only when Util.isCameraCanUse reports
								// the camera usable; otherwise a toast asks the user to grant
								// camera permission.
								if(Util.isCameraCanUse()){
									Intent intent = new Intent(ProfileWebActivity.this,CameraFullActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("bean", bean.getId());
									startActivity(intent);
								}else{
									Toast.makeText(getApplicationContext(), "没相机权限，请开启", Toast.LENGTH_SHORT).show();
								}
							}else if("oauthWechat".equals(bean.getActiontype())){
								WeiXinUtils.getInstance(ProfileWebActivity.this,getIntent()).getUserInfo();
								// This flag is read and cleared in onResume when the user comes
								// back from the WeChat flow, and that is where the login finishes.
								SystemApplication.isWxLogin = true;
							}else if("index".equals(bean.getActiontype())){
								ActivityStack.getInstance().finishWorkActivity();
							}else if("share".equals(bean.getActiontype())){
								// Type 6 goes to CameraShareActivity. Any other type fetches share
								// content and shows the popup at once, while the content arrives
								// asynchronously.
								if (bean.getType() == 6) {
									Intent intent = new Intent(ProfileWebActivity.this, CameraShareActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("type", bean.getType());
									intent.putExtra("id", bean.getId());
									startActivity(intent);
								} else {
									shareCheck = null;
									postData(bean.getId(), bean.getType());
									showSharePop();
								}
							}else if("filter".equals(bean.getActiontype())){
								Intent intent = new Intent(ProfileWebActivity.this,ChooseWatchActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("from", bean.getFrom());
								startActivity(intent);
							}else if("citySelector".equals(bean.getActiontype())){
								Intent intent = new Intent(ProfileWebActivity.this,SelectCityActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("fromCenter", true);
								startActivity(intent);
							}else if("webclose".equals(bean.getActiontype())){
								// The launching intent is reused as the result data with result
								// code 20; an act other than "success" or "cancle" returns it
								// without a login_result extra.
								Intent intent = getIntent();
								if("success".equals(bean.getAct())){
									
									intent.putExtra("login_result", "success");
									
								}else if("cancle".equals(bean.getAct())){
									intent.putExtra("login_result", "cancle");
								}
								setResult(20, intent);
								finish();
							}else if("blank".equals(bean.getActiontype())){
								// A "blank" action hands the bean's URL to whatever app handles
								// ACTION_VIEW, outside this WebView.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(bean.getUrl()));
								intent.putExtra("animition", false);
								startActivity(intent);
							}else if("back".equals(bean.getActiontype())){
								finish();
							}
						}
					} else if (url.startsWith("tel:")) {
						// ACTION_DIAL only prefills the dialer with the number; it does not place
						// the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.putExtra("animition", false);
						startActivity(intent);
					}else{
						if(url.startsWith("http://")){
							Map<String, String> valueMap = Util.urlRequest(url);
							if (valueMap.containsKey("uid") && !TextUtils.isEmpty(valueMap.get("uid"))) {
								PreferencesUtils.putString("uid", valueMap.get("uid"));
							}
						}
						view.loadUrl(url);
					}
				}
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (layout_error != null) {
					layout_error.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (layout_error != null) {
					layout_error.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
        // Defaults to 0 when the extra is missing. Only 1 selects the main profile page; any other
        // value loads the "try" page. Each choice records its own analytics event and count name.
        tag = getIntent().getIntExtra("tag", 0);
		if ( tag == 1) {
			MobclickAgent.onEvent(this, "h_profile");
			ConstantData.postCountData("h_profile");
			webView.loadUrl("http://h5.service.example/profile?token=" + UserUtils.getToken() + "&flag=app&from=h_profile&v=" + UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId());
		}else {
			MobclickAgent.onEvent(this, "info_me");
			ConstantData.postCountData("info_me");
			webView.loadUrl("http://h5.service.example/profile/try?token=" + UserUtils.getToken() + "&flag=app&from=info_me&v=" + UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId());
		}
	}
	
	/**
	 * Callback from the page waiting for a picked file; it is non-null only while a chooser
	 * started by openFileChooser is open.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final static int FILECHOOSER_RESULTCODE = 1;
	private int tag;
	
	@Override
	protected void initListener() {
	}
	
	@Override
	protected void loadData() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back event (repeat count 0) is handled here. On ACTION_DOWN with history
		// available and no error panel showing, the WebView goes back and the event is consumed;
		// every other case falls through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack() && !layout_error.isShown()) {
				webView.goBack();
				return true;
			}
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	@Override
	public void onResume() {
		// The flag is consumed once. With a stored WeChat code, the auth URL loads with that code
		// and the session token; with an empty code the flag is simply cleared.
		if (SystemApplication.isWxLogin) {
	        SystemApplication.isWxLogin = false;
			String code = UserUtils.getWxToken();
			if (!TextUtils.isEmpty(code)) {
				String loginUrl = "http://api.service.example/oauth/getWechatAuth?code=" + UserUtils.getWxToken() + "&token=" + UserUtils.getToken() + "&flag=app&from=0&v="
						+ UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId();
				webView.loadUrl(loginUrl);
			}
		}
		super.onResume();
	}
	
	/**
	 * 显示分享界面
	 */
	private void showSharePop() {
		// If the popup was never created this returns without showing anything.
		if (pop_share != null) {
			pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(false);
			// 分享界面打开动画
			popStartAnimation(view_share);
		}
	}
	
	/**
	 * Gives the cancel text and each share icon the activity's onClick, then wraps view_share in a
	 * full-width popup sized to its content.
	 */
	private void getShareView(View view) {
		// 取消分享
		TextView cancle_share = (TextView) view.findViewById(R.id.cancle_share);
		cancle_share.setVisibility(View.VISIBLE);
		cancle_share.setOnClickListener(this);
		// 微信朋友圈
		ImageView view_share_wechat_circle = (ImageView) view.findViewById(R.id.wechat_circle);
		view_share_wechat_circle.setOnClickListener(this);
		// 微信好友
		ImageView view_share_wechat_friend = (ImageView) view.findViewById(R.id.wechat);
		view_share_wechat_friend.setOnClickListener(this);
		// QQ
		ImageView view_share_qq = (ImageView) view.findViewById(R.id.qq);
		view_share_qq.setOnClickListener(this);
		// QQ空间
		ImageView view_share_qzone = (ImageView) view.findViewById(R.id.qzone);
		view_share_qzone.setOnClickListener(this);
		// 微博
		ImageView view_share_sina = (ImageView) view.findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
        // 豆瓣
        ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
        view_share_douban.setOnClickListener(this);
        // Instagram
        ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
        view_share_instagram.setOnClickListener(this);
		// 印象笔记
		ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);

		pop_share = new PopupWindow(view_share, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own content is
        // drawn.
        pop_share.setBackgroundDrawable(new ColorDrawable(0));
		// Focusable so the popup receives key and touch events ahead of the WebView underneath.
		pop_share.setFocusable(true);
	}
	
	/**
	 * popupWindow显示动画
	 * 
	 * @param view
	 */
	public static void popStartAnimation(View view) {
		// Y moves from 1 to 0 of the view's own height, so the panel slides up from one full
		// height below its place over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(200);
		view.startAnimation(ta);
	}
	
	@Override
	public void onClick(View view) {
		// Every share target needs shareCheck. WeChat, Instagram and Evernote first check that
		// their app is installed and show a toast if not. The popup closes only once a share has
		// started.
		switch (view.getId()) {
		case R.id.wechat_circle:
			// 分享到微信朋友圈
            if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
                Toast.makeText(ProfileWebActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
            } else if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				// Moments puts title and description together in the title, separated by a
				// newline, while the friend share below sends the description as separate text.
				sp.setTitle(shareCheck.getTitle() + "\n" + shareCheck.getDesc());
				sp.setUrl(shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				Platform wechat_circle = ShareSDK.getPlatform(this, "WechatMoments");
				wechat_circle.share(sp);
				pop_share.dismiss();
			}

			break;
		case R.id.wechat:
			// 微信好友
            if (!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")) {
                    Toast.makeText(ProfileWebActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
            } else if (shareCheck != null) {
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
			break;
		case R.id.sina:
			// 分享到微博
            if (shareCheck != null) {
				ShareInfo shareInfo = new ShareInfo();
				// Weibo goes through WbShareActivity with title, description and weibo tail joined
				// together and no link field, and it also records the "info_weibo" event.
				shareInfo.setTitle(shareCheck.getTitle() + shareCheck.getDesc() + shareCheck.getWeibo_tail());
				shareInfo.setImage(shareCheck.getImage());
				
				Intent wbIntent = new Intent(this, WbShareActivity.class);
				wbIntent.putExtra("shareInfo", shareInfo);
				wbIntent.putExtra("animition", false);
				startActivity(wbIntent);
				
				MobclickAgent.onEvent(ProfileWebActivity.this, "info_weibo");
				ConstantData.postCountData("info_weibo");
				pop_share.dismiss();
			}
			break;
		case R.id.qq:
			// 分享到QQ
            if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareCheck.getTitle());
				// The QQ share carries its link through setTitleUrl rather than setUrl.
				sp.setTitleUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());
				sp.setImageUrl(shareCheck.getImage());
				Platform qq = ShareSDK.getPlatform(this, "QQ");
				qq.share(sp);
				pop_share.dismiss();
			}
			break;
		case R.id.qzone:
			// 分享到QQ空间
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
            // 分享到豆瓣
            if (shareCheck != null) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // Douban gets a single text of title, newline, description and URL.
                sp.setText(shareCheck.getTitle() + "\n" + shareCheck.getDesc() + shareCheck.getUrl());
                sp.setImageUrl(shareCheck.getImage());
                Platform douban = ShareSDK.getPlatform(this, "Douban");
                // Clears the stored Douban account on the platform object before every share.
                douban.removeAccount();
                douban.share(sp);
                pop_share.dismiss();
            }
            break;
        case R.id.instagram:
            // 分享到Instagram
            if (!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")) {
                Toast.makeText(ProfileWebActivity.this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
            } else if (shareCheck != null) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // Instagram receives only the image.
                sp.setImageUrl(shareCheck.getImage());
                Platform instagram = ShareSDK.getPlatform(this, "Instagram");
                instagram.share(sp);
                pop_share.dismiss();
            }
            break;
		case R.id.evernote:
			// 分享到印象笔记
			if (!PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") &&
					!PackageUtil.isInstalled(getApplicationContext(), "com.evernote")) {
                    Toast.makeText(ProfileWebActivity.this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
            } else if (shareCheck != null) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareCheck.getTitle());
				sp.setText(shareCheck.getDesc()+shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
				yinxiang.share(sp);
				pop_share.dismiss();
			}
			
			break;
		// Cancel always closes the popup, whether or not share content has arrived.
		case R.id.cancle_share:
			pop_share.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 请求分享数据
	 */
	private void postData(String id, int type) {
		// Sent as POST, but every parameter travels in the query string.
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.service.example/share/info" + "?token=" + UserUtils.getToken() + "&type=" + type + "&id=" + id +"&v=" + UserUtils.getVersion();
		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {
			@Override
			protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
				ShareJson result = responseInfo.result;
				String status = result.getErrcode();
				// Errcode "000" marks success. Any other code, or a network failure, leaves
				// shareCheck null, so share taps do nothing.
				if ("000".equals(status)) {// 网络请求完成，数据为请求到的数据
					dealResponseData(result.getResult());
				} else {// 网络请求完成，请求不到相关数据
					Toast.makeText(ProfileWebActivity.this, "查询分享信息失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {// 网络请求失败
				Toast.makeText(ProfileWebActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * 处理分享数据
	 * @param shareBean
	 */
	private void dealResponseData(ShareBean shareBean) {
		// Only the check part of the reply is kept; onClick reads title, description, URL, image
		// and weibo tail from it.
		shareCheck = shareBean.getCheck();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILECHOOSER_RESULTCODE) {
            if(mUploadMessage != null){
                // A cancelled pick or missing data sends null so the page's upload still
                // completes; clearing the field afterwards lets the next chooser request through.
                Uri uri = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null; 
            }
        }
    }
}
