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

import cn.jpush.android.api.JPushInterface;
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
import com.norratec.artifact.MainActivity;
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

public class MessageWebActivity extends BaseActivity implements View.OnClickListener{

	private WebView webView;
	/**
	 * Error overlay. onReceivedError shows it and onPageStarted hides it. dispatchKeyEvent reads
	 * whether it is showing to choose between going back in history and leaving for the main
	 * screen.
	 */
	private View layout_error;
	/**
	 * Built once in getShareView during initView and reused for every share. Each platform branch
	 * in onClick dismisses it after sharing.
	 */
	PopupWindow pop_share;
	View view_share;
	/**
	 * Share content from the server. It is set to null before each share request and filled only
	 * when postData succeeds. Every platform branch checks it for null, so a click before the
	 * reply arrives does nothing and never reuses an earlier item's content.
	 */
	private ShareCheck shareCheck;

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public int getLayoutId() {
		// The layout must contain the view_web and layout_error ids that initView looks up.
		return R.layout.webview;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		
		//初始化ShareSDK
		ShareSDK.initSDK(this);
		
		//准备分享Popup
		view_share = View.inflate(getApplicationContext(), R.layout.share_layout, null);
		// Must run before any share action, because showSharePop only shows the popup when
		// pop_share is non-null.
		getShareView(view_share);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		//通知栏跳转至webView,webView加载的url参数需要处理
		String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String url = JSONObject.parseObject(jsonData).getString("url");
		layout_error =  (LinearLayout) findViewById(R.id.layout_error);
		layout_error.setVisibility(View.GONE);
		setTitle("出错了......");
		setButtonVisibility(View.VISIBLE, View.GONE, View.INVISIBLE);
		setTitleIcons(R.drawable.icon_back, 0, R.drawable.icon_more_new);
		webView = (WebView) findViewById(R.id.view_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// No HTTP cache, web database or app cache is used, so each load fetches the page from the
		// network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(false);
		settings.setAppCacheEnabled(false);
		// The page is laid out at its own viewport width and then zoomed out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// The method returns true for every URL, so the WebView never navigates by itself.
				// Each URL is either handled natively here or loaded through the explicit loadUrl
				// call below.
				if(url != null){
					
					//dawan协议定义了app应当进行的操作，以及服务器返回的数据
					if(url.startsWith("dawan://")){
						
						String[] urlString = url.split("://", 2);
						if(urlString.length == 2){
							// The branches below read actiontype, id, type, from, act and url from
							// this bean. An actiontype that matches none of them is ignored.
							TryOnlineBean bean =  JSONObject.parseObject(urlString[1], TryOnlineBean.class);
							
							//try为试戴，需要判断相机是否可用
							//id:代表手表id
							if("try".equals(bean.getActiontype())){
								
								// If the camera can't be used, a toast is shown and the page stays
								// as it is. Every native launch in this client passes "animition"
								// as false.
								if(!Util.isCameraCanUse()){
									Toast.makeText(getApplicationContext(), "没相机权限，请开启", Toast.LENGTH_SHORT).show();
								}else{
									Intent intent = new Intent(MessageWebActivity.this,CameraFullActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("bean", bean.getId());
     	  							startActivity(intent);
								}
							}else if("oauthWechat".equals(bean.getActiontype())){	//微信登陆
								// This flag is consumed and cleared in onResume, which reloads the
								// page through the auth endpoint once the user returns.
								WeiXinUtils.getInstance(MessageWebActivity.this, getIntent()).getUserInfo();
								SystemApplication.isWxLogin = true;
							}else if("index".equals(bean.getActiontype())){	//首页
								ActivityStack.getInstance().finishWorkActivity();	//finish到主界面上
							}else if("share".equals(bean.getActiontype())){	//分享
								
								// Type 6 hands the share to CameraShareActivity. Every other type
								// fetches share content from the server and opens the popup here.
								if(bean.getType()==6){
									Intent intent = new Intent(MessageWebActivity.this,CameraShareActivity.class);
									intent.putExtra("animition", false);
									intent.putExtra("type", bean.getType());
									intent.putExtra("id", bean.getId());
									startActivity(intent);
								}else {
									// These steps run in this order: clear the old content, start
									// the asynchronous request, then show the popup immediately.
									// The popup can therefore appear before any content has
									// arrived.
									shareCheck = null;
									postData(bean.getId(), bean.getType());
									showSharePop();
								}
								
							}else if("filter".equals(bean.getActiontype())){	//返回表盘列表，并要求保持地区、品牌、风格条件
								
								Intent intent = new Intent(MessageWebActivity.this,ChooseWatchActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("from", bean.getFrom());
								startActivity(intent);
							}else if("citySelector".equals(bean.getActiontype())){	//选择城市
								Intent intent = new Intent(MessageWebActivity.this,SelectCityActivity.class);
								intent.putExtra("animition", false);
								intent.putExtra("fromCenter", true);
								startActivity(intent);
							}else if("webclose".equals(bean.getActiontype())){	//关闭本页，并返回上级
								
								//如果是登陆按钮打开的登陆页面， 关闭后返回登陆结果
								Intent intent = getIntent();
								if("success".equals(bean.getAct())){
									intent.putExtra("login_result", "success");
								}else if("cancle".equals(bean.getAct())){
									intent.putExtra("login_result", "cancle");
								}
								
								// Callers receive result code 20; it only reaches a caller that
								// started this activity for a result.
								setResult(20, intent);
								finish();
							}else if("blank".equals(bean.getActiontype())){	//在浏览器中打开页面
								
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(bean.getUrl()));
								intent.putExtra("animition", false);
								startActivity(intent);
							}else if("back".equals(bean.getActiontype())){	//返回上一级页面
								finish();
							}
						}
						
					}else if(url.startsWith("tel:")){	//打开拨号界面
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
						intent.putExtra("animition", false);
						startActivity(intent);
					}else {
						if(url.startsWith("http://")){
							
							Map<String, String> valueMap = Util.urlRequest(url);
							if(valueMap.containsKey("uid") && !TextUtils.isEmpty(valueMap.get("uid"))){
								PreferencesUtils.putString("uid", valueMap.get("uid"));
							}
							
						}
						// Because the method returns true, this call is what actually navigates
						// the view.
						view.loadUrl(url);  //webView加载的还是自己的url
					}	
				}

				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Hides any previous error so a new load starts without the overlay.
				if(layout_error!=null){
					layout_error.setVisibility(View.GONE);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				// Shows the overlay on a load error. While it is visible, the back key leaves for
				// the main screen instead of going back in history.
				if(layout_error!=null){
					layout_error.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		// Appends the session parameters to the pushed url. For example, url "u" with token T,
		// version V and city C becomes u?token=T&flag=app&from=0&v=V&cityid=C.
		webView.loadUrl(url + "?token="+UserUtils.getToken()+"&flag=app&from=0&v="+UserUtils.getVersion()
				+ "&cityid=" + UserUtils.getCityId());
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void loadData() {
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only the first back-key down event is consumed here. All other events, including
		// back-key up and repeats, go to the default dispatch.
		boolean handle = true;
		
		// Requiring repeat count 0 means a held back key steps back through history only once.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN){
			
			//出现错误时，按键是跳转到主界面
			if(webView.canGoBack() && !layout_error.isShown()){	//出错界面不可被shown
				webView.goBack();
			}else{
				Intent intent = new Intent(MessageWebActivity.this,MainActivity.class);
				intent.putExtra("animition", false);
				startActivity(intent);
				finish();
			}
			
		}else {
			handle = super.dispatchKeyEvent(event);
		}
		
		return handle;
	}
	
	//页面返回后， 刷新页面
	@Override
	public void onResume() {
		
		// The flag is cleared first, so the page reloads at most once per login action.
		if(SystemApplication.isWxLogin){
			SystemApplication.isWxLogin = false;
			
			String wxToken = UserUtils.getWxToken();
			// If no token is stored, nothing reloads and the current page stays.
			if(!TextUtils.isEmpty(wxToken)){
				// Builds the auth endpoint URL from the stored token, the session token and the
				// same parameters used for the first load.
				String url = "http://api.watchapp.example/oauth/getWechatAuth?code="+UserUtils.getWxToken()+"&token="+UserUtils.getToken()+"&flag=app&from=0" +
						"&v="+UserUtils.getVersion()+
						"&cityid=" + UserUtils.getCityId() ;
				
				webView.loadUrl(url);
			}
		}
		
		super.onResume();
	}
	
	private void showSharePop(){
		
		if(pop_share != null){
			
			//以webView为锚点显示在底部
			pop_share.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			pop_share.setOutsideTouchable(false);
			// Slides the popup content up into view.
			popStartAnimation(view_share);
		}
	}

	private void getShareView(View view) {
		
		// Every button in the share layout routes to this activity's onClick.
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
		
		ImageView view_share_sina = (ImageView)view.findViewById(R.id.sina);
		view_share_sina.setOnClickListener(this);
			
		ImageView view_share_douban = (ImageView) view.findViewById(R.id.douban);
		view_share_douban.setOnClickListener(this);
			
		ImageView view_share_instagram = (ImageView) view.findViewById(R.id.instagram);
		view_share_instagram.setOnClickListener(this);
			
		ImageView view_share_yinxiang = (ImageView) view.findViewById(R.id.evernote);
		view_share_yinxiang.setOnClickListener(this);
		
		pop_share = new PopupWindow(view_share, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop_share.setBackgroundDrawable(new ColorDrawable(0));	//设置PopupWindow的背景必须设置非空，否则点击窗口外部，不会dismiss
		// Focusable, so the popup receives key input, and the back key dismisses it.
		pop_share.setFocusable(true);
	}
	
	public static void popStartAnimation(View view){
		
		// The Y offset is measured in the view's own height. The view starts one full height below
		// its place and slides up to it over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		ta.setDuration(200);
		view.startAnimation(ta);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_circle:
			// If the required app is missing, a toast is shown and the branch breaks, leaving the
			// popup open. The same rule applies to the other install checks.
			if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
				Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(shareCheck != null){
				
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				// Moments gets the title and description joined by a newline into one title. The
				// friend branch sends them separately as title and text.
				sp.setTitle(shareCheck.getTitle() + "\n" + shareCheck.getDesc());
				sp.setUrl(shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				Platform wechat_circle =ShareSDK.getPlatform(this, "WechatMoments");
				wechat_circle.share(sp);
				
				pop_share.dismiss();
			}
			break;
		case R.id.wechat:
				if(!PackageUtil.isInstalled(getApplicationContext(), "com.tencent.mm")){
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
					break;
				}
				if(shareCheck != null){
					
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setTitle(shareCheck.getTitle());
					sp.setUrl(shareCheck.getUrl());
					sp.setText(shareCheck.getDesc());
					sp.setImageUrl(shareCheck.getImage());
					
					Platform wechat_friend =ShareSDK.getPlatform(this, "Wechat");
					wechat_friend.share(sp);
					pop_share.dismiss();
				}
			break;
		case R.id.sina:
			if(shareCheck != null){
				
				ShareInfo shareInfo =  new ShareInfo();
				// The sina button joins title, description and weibo_tail with no separators. It
				// hands them to WbShareActivity instead of ShareSDK and records the "info_weibo"
				// event in two counters.
				shareInfo.setTitle(shareCheck.getTitle()+ shareCheck.getDesc() + shareCheck.getWeibo_tail());
				shareInfo.setImage(shareCheck.getImage());
				
				Intent wbIntent = new Intent(this, WbShareActivity.class);
				wbIntent.putExtra("shareInfo", shareInfo);
				wbIntent.putExtra("animition", false);
				
				startActivity(wbIntent);
				MobclickAgent.onEvent(this, "info_weibo");
				ConstantData.postCountData("info_weibo");  //对微博分享进行统计
				
				pop_share.dismiss();
			}
			
			break;
		case R.id.qq:
			if(shareCheck != null){
				
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareCheck.getTitle());
				// This branch gives the link through setTitleUrl, where the other platforms use
				// setUrl.
				sp.setTitleUrl(shareCheck.getUrl());
				sp.setText(shareCheck.getDesc());
				sp.setImageUrl(shareCheck.getImage());
				
				Platform qq = ShareSDK.getPlatform(this, "QQ");
				qq.share(sp);
				pop_share.dismiss();
			}
			break;
			
		case R.id.qzone:
			
			if(shareCheck != null){
				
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
			if(shareCheck != null){
				
				Platform.ShareParams sp = new Platform.ShareParams();
				// Title, newline, description and link are all packed into the text field.
				sp.setText(shareCheck.getTitle() + "\n" + shareCheck.getDesc() + shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				
				Platform douban = ShareSDK.getPlatform(this, "Douban");
				// The stored account is removed before each share, so every share starts without
				// the previous authorization.
				douban.removeAccount();
				douban.share(sp);
				pop_share.dismiss();
			}
			
			break;
			
		case R.id.instagram:
			if(!PackageUtil.isInstalled(getApplicationContext(), "com.instagram.android")){
				Toast.makeText(this, "请先安装Instagram", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(shareCheck != null){
				
				Platform.ShareParams sp = new Platform.ShareParams();
				// Only the image is sent to this platform.
				sp.setImageUrl(shareCheck.getImage());
				
				Platform instagram = ShareSDK.getPlatform(this, "Instagram");
				instagram.share(sp);
				
				pop_share.dismiss();
			}
			
			break;
		case R.id.evernote:
			// The check passes if either package is installed; the toast appears only when neither
			// is.
			if(!PackageUtil.isInstalled(getApplicationContext(), "com.evernote.world") 
					&& !PackageUtil.isInstalled(getApplicationContext(), "com.evernote")){	// 国际版印象笔记:com.evernote.world 国内版:com.evernote
				Toast.makeText(this, "请先安装印象笔记", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(shareCheck != null){
				
				Platform.ShareParams sp = new Platform.ShareParams();
				
				sp.setTitle(shareCheck.getTitle());
				sp.setText(shareCheck.getDesc()+ shareCheck.getUrl());
				sp.setImageUrl(shareCheck.getImage());
				
				Platform yinxiang = ShareSDK.getPlatform(this, "Evernote");
				yinxiang.share(sp);
				
				pop_share.dismiss();
			}
			break;
		case R.id.cancle_share:
			// Closes the popup without sharing.
			pop_share.dismiss();
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends an asynchronous POST with the token, type, id and version in the query string. On
	 * errcode "000" the result goes to dealResponseData. Any other code, or a network error, shows
	 * a toast and leaves shareCheck null, so share clicks do nothing.
	 */
	private void postData(String id, int type) {
		
		
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.watchapp.example/share/info" +"?token=" + UserUtils.getToken() + "&type=" + type + "&id=" + id +
				"&v=" + UserUtils.getVersion();
		
		HttpRequestCallBack<ShareJson> requestCallBack = new HttpRequestCallBack<ShareJson>(new JsonParser(), ShareJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<ShareJson> responseInfo) {
				
				ShareJson result = responseInfo.result;
				String status = result.getErrcode();
				if("000".equals(status)){
					dealResponseData(result.getResult());
				}else {
					Toast.makeText(MessageWebActivity.this, "查询分享信息失败",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				Toast.makeText(MessageWebActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * Keeps only the check part of the response, which onClick reads for every platform.
	 */
	private void dealResponseData(ShareBean shareBean) {
		
		shareCheck = shareBean.getCheck();
	}
}
