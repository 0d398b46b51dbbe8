/*
 * Shows a JavaScript-enabled WebView page named by the launch intent. The URL comes from the url
 * extra or, when "from" is "jpush", from the url field of the push payload's JSON.
 * CenterWebViewClient and CenterWebChromeClient receive the page callbacks. parseProtocol maps
 * URLs with the app's custom prefixes to native actions: camera, search, city picker, product
 * page, share popup, back, external browser, or closing with a result. Back presses close the
 * share popup first, then walk WebView history, and only then leave. onActivityResult returns a
 * picked file to a pending filePathCallback.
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

public class CenterWebActivity extends BaseActivity {
	WebView webView;
	String url = "";
	private ValueCallback<Uri> filePathCallback;
	private String referrer;
	private String fromSource;
	ShareCheck shareCheck ;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_center_web;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {
		ShareSDK.initSDK(this);
		setTitle("");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Caching, web databases, app cache and file access are all off, so every load comes from
		// the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(false);
		settings.setAppCacheEnabled(false);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowFileAccess(false);

		webView.setWebChromeClient(new CenterWebChromeClient(this, new WebChromeClient()));
		webView.setWebViewClient(new CenterWebViewClient(this));
		Intent intent = getIntent();
		 
		fromSource = intent.getStringExtra("from");

		referrer = intent.getStringExtra("referrer");
		// A missing referrer becomes "0"; the value is passed to the title and to the share
		// statistics.
		if (referrer == null) {
			referrer = "0";
		}
		setTitleText(referrer);
		setTextInfo("005", "", "");

		if (fromSource != null && fromSource.equals("jpush")) {
			// Push launches carry a JSON string under the push extras key, and its url field is
			// the page to load.
			url = JSONObject.parseObject(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA)).getString("url");
		} else {
			url = intent.getStringExtra("url");

		}
		if (fromSource != null && "info".equals(fromSource)) {

			setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		}
		 
		webView.loadUrl(url);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Back first closes an open share popup. On the empty/error layout it passes
				// straight through. Otherwise it steps back in WebView history, hiding the loading
				// and empty views.
				if (popupWindow != null && popupWindow.isShowing()) {

					popupWindow.dismiss();
					return true;

				} else {

					if (isEmptyLayoutShowing()) {
						return super.dispatchKeyEvent(event);
					}
					if (webView.canGoBack()) {
						webView.goBack();
						setLoadingVisibility(View.GONE);
						setEmptyLayoutVisibility(View.GONE);
						return true;
					} else {
						// With no history left, pages opened from a push close this activity
						// themselves; other launches use the default back handling.
						if (null != fromSource && fromSource.equals("jpush")) {
							finish();
							return true;
						} else {
							return super.dispatchKeyEvent(event);
						}
					}
				}
			}
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void initListener() {
		setTitleBarListeners(new WebBackClickListener(this), null, null);
		setRetryListener(new WebRetryClickListener(this));
	}

	@Override
	protected void loadData() {

	}

	boolean parseProtocol(String url) {
		String decodedUrl = Uri.decode(url);
		String[] data = null;
		if (url.contains("http://applocaldawan/")) {
			data = decodedUrl.split("applocaldawan/");
		} else if (url.contains("http://applocaldawan://")) {
			data = decodedUrl.split("applocaldawan://");
		} else if (url.contains("dawan://")) {
			data = decodedUrl.split("dawan://");
		} else {
			return true;
		}
		// Only two or three pieces are acted on; any other count is ignored.
		if (data.length == 2 || data.length == 3) {
			String condition = data[data.length - 1];
			// A second prefix left inside the last piece is stripped, keeping only the text after
			// it.
			if (condition.contains("dawan/")) {
				condition = condition.split("dawan/")[1];
			}
			TryOnlineBean tob = null;
			try {
				tob = JSONObject.parseObject(condition, TryOnlineBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// JSON that fails to parse is logged and the URL is ignored.
			if (tob == null) {
				return true;
			}
			if ("try".equals(tob.getActiontype())) {
				if (CommonUtils.isCameraAvailable()) {
					Intent intent = new Intent(this, CameraFullActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("referrer", "005");
					intent.putExtra("bean", tob.getId());
					startActivity(intent);
				} else {
					ToastUtils.showShortMessage(getApplicationContext(), "没相机权限，请开启");
				}

			} else if ("oauthWechat".equals(tob.getActiontype())) {

			} else if ("index".equals(tob.getActiontype())) {// 回到首页

				ActivityStack.getInstance().finishAllExceptHome();

			} else if ("share".equals(tob.getActiontype())) { // 分享

				// The popup is created once and reused. Its share data is cleared before
				// requestShareInfo fetches new data, and it is shown right away.
				if (null == popupWindow) {
					popupWindow = new SharePopupWindow(this, getAnchorView());
				}
				popupWindow.setStatParams(referrer, "005", "");
				popupWindow.setShareData(null);
				requestShareInfo(tob.getId(), tob.getType());
				popupWindow.show(webView);

			} else if ("filter".equals(tob.getActiontype())) { // 联动

				Intent mIntent = new Intent(this, SearchActivity.class);
				mIntent.putExtra("animition", false);
				mIntent.putExtra("referrer", "005");
				mIntent.putExtra("from", tob.getFrom());
				startActivity(mIntent);

			} else if ("citySelector".equals(tob.getActiontype())) { // 城市选择器

				Intent mIntent = new Intent(this, SelectCityActivity.class);
				mIntent.putExtra("animition", false);
				mIntent.putExtra("fromCenter", true);
				mIntent.putExtra("referrer", "005");
				startActivity(mIntent);

			} else if ("webclose".equals(tob.getActiontype())) {
				// Returns result code AppConstants.level4 with login_result set to "success" or
				// "cancle" to match the act field; any other act adds no extra.
				Intent intent = getIntent();
				if ("success".equals(tob.getAct())) {
					intent.putExtra("login_result", "success");
				} else if ("cancle".equals(tob.getAct())) {
					intent.putExtra("login_result", "cancle");
				}
				setResult(AppConstants.level4, intent);

				finish();

			}else if("blank".equals(tob.getActiontype())){
				Intent intent =  new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(tob.getUrl());
				intent.setData(content_url);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra("animition", false);
				startActivity(intent);
			} else if ("back".equals(tob.getActiontype())) {
				// A page-requested back walks WebView history and closes the screen only when
				// there is none.
				if (webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			} else if ("pageProduct".equals(tob.getActiontype())) {//跳转商品详情页
				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra("id", tob.getProductId());
				intent.putExtra("referrer", "005");
				intent.putExtra("animition", false);
				startActivity(intent);
			}
		}
		return true;
	}

	public void requestShareInfo(String id, int type) {
		// The token, type, id and app version are sent as query parameters, and ShareInfoCallback
		// parses the JSON reply as ShareJson.
		String url = "http://api.watchapp.example/share/info?token=" + UserPrefs.getToken()+"&type=" + type + "&id=" + id + "&v=" + UserPrefs.getVersion();
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				url,
				new ShareInfoCallback(this, new JsonParser(),ShareJson.class));
		HttpRequest.send(params);
	}

	private static final int REQ_OPENFILE_CODE = 0x01;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_OPENFILE_CODE) {
			// The pending callback gets exactly one answer, null when the picker was cancelled or
			// returned no data, and is then cleared so no second result is delivered.
			if (null != filePathCallback) {
				Uri localUri = null;
				if (data != null && resultCode == RESULT_OK) {
					localUri = data.getData();
				}
				filePathCallback.onReceiveValue(localUri); // must call this to prevent WebView hangs
				filePathCallback = null;
			}
		}
	}

}
