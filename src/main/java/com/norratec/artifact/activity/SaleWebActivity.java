/*
 * Hosts a promotional page in a WebView and turns in-page links that carry a custom scheme into
 * native actions. initView builds the URL from the launch extras, choosing by the "from" extra,
 * and loads it; the web clients and click listeners are each constructed with this activity.
 * handleScheme decodes a scheme link into a TryOnlineBean and dispatches on its action type: it
 * can open the camera, search, city, product or outside screens, share, close with a result, or
 * step back. Sharing reuses one SharePopupWindow and gets its content through loadShareInfo.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.TryOnlineBean;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

public class SaleWebActivity extends BaseActivity {

	WebView webView;
	private ImageView backButton;
	private TextView shareButton;
	TextView pageTitleText;
	private String fromSource;
	private String url;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_sale_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {
		ShareSDK.initSDK(this);
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back_left);
		shareButton = (TextView) findViewById(R.id.share_button);
		pageTitleText = (TextView) findViewById(R.id.request_title);
		pageTitleText.setText("");
		webView = (WebView)findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// Caching, Web SQL databases and the app cache are all turned off, so each load fetches
		// the page fresh. Wide viewport with overview mode fits a desktop-width page to the
		// screen.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDatabaseEnabled(false);
		ws.setAppCacheEnabled(false);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setAllowFileAccess(true);
		webView.setWebChromeClient(new SaleWebChromeClient(this, new WebChromeClient()));
		webView.setWebViewClient(new SaleWebViewClient(this));
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
		referrer = intent.getStringExtra("referrer");
		// A missing referrer defaults to "0"; it is later passed to the share popup's statistics
		// parameters.
		if(referrer==null){
			referrer="0";
		}
		// A push launch reads the target URL from the JSON in JPush's extra payload. The
		// "shopping" source loads its url extra untouched, and every other source gets the token,
		// app version and city id appended. Appending starts with "&", so those URLs are expected
		// to carry a query string already.
		if(fromSource!=null&&fromSource.equals("jpush")){
			url = JSONObject.parseObject(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA)).getString("url")+"&token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion()+"&cityId="+UserPrefs.getCityId();
		}else if(fromSource!=null&&fromSource.equals("shopping")){
			url = intent.getStringExtra("url");
		}else{
			url = intent.getStringExtra("url")+"&token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion()+"&cityId="+UserPrefs.getCityId();
		}	
		
		webView.loadUrl(url);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled here, so holding the key does not
		// repeat it; other keys fall through to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first closes an open share popup. Next it steps back in the web history and
			// shows the loading overlay. With no history, a push launch finishes and any other
			// launch gets the default back handling.
			if(popupWindow!=null&&popupWindow.isShowing()){
				popupWindow.dismiss();
				return true;
			}
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				setLoadingVisibility(View.VISIBLE);
				setEmptyLayoutVisibility(View.GONE);
				return true;
			}else{
				if(fromSource!=null&&fromSource.equals("jpush")){
					finish();
					return true;
				}
				
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new WebBackClickListener2(this));
		shareButton.setOnClickListener(new CloseClickListener2(this));
		setRetryListener(new ReloadClickListener(this));
	}

	@Override
	protected void loadData() {
		
	}

	ShareCheck shareCheck;
	public void loadShareInfo(String id, int type) {
		HttpMethod method = HttpMethod.POST;
		// The share id, type, token and version all travel in the query string; the POST has no
		// body, and ShareInfoCallback3 parses the reply as ShareJson.
		String url = "https://api.tryon.example/share/info?token=" + UserPrefs.getToken()+"&type="+type+"&id="+id+"&v="+UserPrefs.getVersion();
		ShareInfoCallback3 callback = new ShareInfoCallback3(this,new JsonParser(),ShareJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		HttpRequest.send(params);
	}

	boolean initialLoad = true;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 carries a file choice for the page. The picked Uri, or null if the pick
		// was cancelled or returned no data, goes to the waiting callback once. The callback is
		// then cleared so a later result cannot reach it.
		if(requestCode==1){
			if(uploadCallback!=null){
				Uri uri = null;
				if (data != null && resultCode == RESULT_OK)
					uri = data.getData();
				uploadCallback.onReceiveValue(uri);
				uploadCallback = null;
			}	
		}
	}

	void openApp(String url) {
		// The intent has data but no action. Any exception from parsing or starting it, such as no
		// app handling the link, is only printed.
		try{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.setData(uri);
			startActivity(intent);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	private ValueCallback<Uri> uploadCallback;
	private String referrer;
	
	/**
	 * 页面跳转时跳转到指定界面
	 */
	final boolean handleScheme(String url){
		// The three markers are tested on the raw url but split on the decoded one. A url with
		// none of them returns true at once, and every other path also returns true.
		String decodedUrl = Uri.decode(url);
		String params[] = null;
		
		if(url.contains("http://applocaldawan/")){
			params = decodedUrl.split("applocaldawan/");
		}else if(url.contains("http://applocaldawan://")){
			params = decodedUrl.split("applocaldawan://");
		}else if(url.contains("dawan://")){
			 params = decodedUrl.split("dawan://");
		}else{//其他地址直接返回true
			return true;
		}
		
		if(params.length==2||params.length==3){
			String content = params[params.length-1];
			if(content.contains("dawan/")){
				params = content.split("dawan/");
				content = params[1];
			}
			TryOnlineBean bean = null;
			try{
				bean = JSONObject.parseObject(content,  TryOnlineBean.class);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			if(bean==null){
				return true;
			}
					
			// The action type picks the native step. "oauthWechat" and any unlisted type do
			// nothing.
			if("try".equals(bean.getActiontype())){
				// Without camera access the user is told to enable it, and no camera screen opens.
				if(!CommonUtils.isCameraAvailable()){//若无权限，提示用户开启权限
					ToastUtils.showShortMessage(getApplicationContext(), "没相机权限，请开启");
					return true;
				}

				Intent intent = new Intent(this,CameraFullActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("bean", bean.getId());
				intent.putExtra("referrer", "005");
				startActivity(intent);
			}else if("oauthWechat".equals(bean.getActiontype())){
				
			}else if("index".equals(bean.getActiontype())){
				ActivityStack.getInstance().finishAllExceptHome();
			}else if("share".equals(bean.getActiontype())){
				// One popup is created lazily and reused. Its old share data is cleared before a
				// share-info request for this id and type is sent, and it is shown at once over
				// the WebView.
				if(popupWindow==null){
					popupWindow = new SharePopupWindow(this,getAnchorView());
				}
				popupWindow.setStatParams(referrer, "005", "");
				popupWindow.setShareData(null);
				loadShareInfo(bean.getId(), bean.getType());
				popupWindow.show(webView);
			}else if("filter".equals(bean.getActiontype())){
				Intent intent = new Intent(this,SearchActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("from", bean.getFrom());
				intent.putExtra("referrer", "005");
				startActivity(intent);
			}else if("citySelector".equals(bean.getActiontype())){
				Intent intent = new Intent(SaleWebActivity.this,SelectCityActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("fromCenter", true);
				intent.putExtra("referrer", "005");
				startActivity(intent);
			}else if("webclose".equals(bean.getActiontype())){//调用关闭方法
				// The result is written into this activity's own launch intent: "success" or
				// "cancle" goes into login_result, and any other act adds nothing. It is returned
				// with AppConstants.LEVEL4 just before finishing.
				Intent dataIntent = getIntent();
				if("success".equals(bean.getAct())){
					dataIntent.putExtra("login_result", "success");
				}else if("cancle".equals(bean.getAct())){
					dataIntent.putExtra("login_result", "cancle");
				}
				setResult(AppConstants.LEVEL4, dataIntent);
				finish();
			}else if("blank".equals(bean.getActiontype())){
				Intent target = new Intent(Intent.ACTION_VIEW);
				target.setData(Uri.parse(bean.getUrl()));
				target.putExtra("animition", false);
				startActivity(target);
			}else if("back".equals(bean.getActiontype())){
				// Works like the back key but without the overlay: web history comes first,
				// otherwise the activity finishes whatever the launch source.
				if (webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
				}else{
					finish();
				}
			}else if("pageProduct".equals(bean.getActiontype())){
				Intent intent = new Intent(this,ProductDetailActivity.class);
				intent.putExtra("id", bean.getProductId());
				intent.putExtra("referrer", "005");
				intent.putExtra("animition", false);
				startActivity(intent);
			}
		}
		return true;
	}
}
