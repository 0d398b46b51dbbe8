/*
 * Shows a store's page in a WebView, and handleUrlScheme turns app-scheme URLs into native
 * actions: opening the camera, search, the city picker or product detail, showing a share sheet,
 * or closing with a login result. The launching intent supplies the page url, the store id and an
 * optional referrer. The id is later sent with the share-info request and the page-view log. A
 * title-bar dropdown lists share, search and home, and its item clicks go to
 * StoreMenuItemClickListener. Back presses walk the WebView's history before leaving the screen.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.IconTextAdapter;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.TryOnlineBean;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends BaseActivity {
	WebView webView;
	String url = "";
	private ListView listView;
	PopupWindow menuPopup;
	private View popupContentView;
	private View menuAnchor;

	boolean handleUrlScheme(String schemeUrl) {
		// 参数解码
		String param = Uri.decode(schemeUrl);
		String[] array_param = {};

		// Prefix matching tests the raw URL, while the split works on the decoded copy.
		if (schemeUrl.contains("http://applocaldawan/")) {
			array_param = param.split("applocaldawan/");
		} else if (schemeUrl.contains("http://applocaldawan://")) {
			array_param = param.split("applocaldawan://");
		} else if (schemeUrl.contains("dawan://")) {
			array_param = param.split("dawan://");
		} else {
			return true;
		}
		if (array_param.length == 2 || array_param.length == 3) {

			String str_param = array_param[array_param.length - 1];
			String json;
			if (str_param.contains("dawan/")) {
				String[] params = str_param.split("dawan/");
				json = params[1];
			} else {
				json = str_param;
			}
			TryOnlineBean bean = JSONObject.parseObject(json,
					TryOnlineBean.class);

			if ("try".equals(bean.getActiontype())) {
				if (!CommonUtils.isCameraAvailable()) {
					ToastUtils.showShortMessage(getApplicationContext(),"没相机权限，请开启");
				} else {
					Intent mIntent = new Intent(this,CameraFullActivity.class);
					mIntent.putExtra("animition", false);
					mIntent.putExtra("referrer", "005");
					mIntent.putExtra("bean", bean.getId());
					startActivity(mIntent);
				}

			} else if ("oauthWechat".equals(bean.getActiontype())) {

			} else if ("index".equals(bean.getActiontype())) {

				ActivityStack.getInstance().finishAllExceptHome();

			} else if ("share".equals(bean.getActiontype())) {

				// The share popup is created once and reused. Its data is reset to null before
				// requestShareInfo is called, and the popup is shown right after.
				if (popupWindow == null) {
					popupWindow = new SharePopupWindow(this,
							getAnchorView());
				}
				popupWindow.setStatParams(referrer, "005", "");
				popupWindow.setShareData((ShareCheck) null);
				this.requestShareInfo();
				popupWindow.show(webView);

			} else if ("filter".equals(bean.getActiontype())) {
				Intent mIntent = new Intent(this,SearchActivity.class);
				mIntent.putExtra("animition", false);
				mIntent.putExtra("referrer", "005");
				mIntent.putExtra("from", bean.getFrom());
				startActivity(mIntent);
			} else if ("citySelector".equals(bean.getActiontype())) {

				Intent mIntent = new Intent(this,SelectCityActivity.class);
				mIntent.putExtra("animition", false);
				mIntent.putExtra("fromCenter", true);
				mIntent.putExtra("referrer", "005");
				startActivity(mIntent);

			} else if ("webclose".equals(bean.getActiontype())) {

				// Reuses the launching intent as the result. login_result is added only for
				// "success" or "cancle", so any other act value returns the intent without that
				// extra.
				Intent mIntent = getIntent();
				if ("success".equals(bean.getAct())) {
					mIntent.putExtra("login_result", "success");
				} else if ("cancle".equals(bean.getAct())) {
					mIntent.putExtra("login_result", "cancle");
				}
				setResult(AppConstants.level4, mIntent);
				finish();

			} else if ("blank".equals(bean.getActiontype())) {

				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(bean.getUrl());
				mIntent.setData(content_url);
				mIntent.putExtra("animition", false);
				startActivity(mIntent);

			} else if ("back".equals(bean.getActiontype())) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			} else if ("pageProduct".equals(bean.getActiontype())) {
				Intent mIntent = new Intent(this, ProductDetailActivity.class);
				mIntent.putExtra("id", bean.getProductId());
				mIntent.putExtra("referrer", "005");
				mIntent.putExtra("animition", false);
				startActivity(mIntent);

			}

		}
		return true;
	}
	/**
	 * Pending callback answered by onActivityResult for request code 1, then cleared so it is
	 * answered only once.
	 */
	private ValueCallback<Uri> uploadMessage;			
	String id;
	String referrer;
	ShareCheck shareCheck;	
	@Override
	protected void initData(Bundle savedInstanceState) {
	}
	/**
	 * Builds a focusable dropdown 150 dp wide and as tall as its content. popupContentView must be
	 * inflated first, and listView is assigned only here.
	 */
	private void initMenuPopup() {
		listView = (ListView) popupContentView.findViewById(R.id.listView);
		menuPopup = new PopupWindow(popupContentView,
				DensityUtils.dpToPx(this, 150.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An ARGB value of zero gives a fully transparent background.
		menuPopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
		menuPopup.setFocusable(true);
	}

	final void showMenuPopup() {
		if (menuPopup != null) {
			// Drops below the title action button, offset 40 pixels down. Nothing shows if the
			// popup was never built.
			menuPopup.showAsDropDown(menuAnchor, 0, 40);
			menuPopup.setOutsideTouchable(false);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_store_detail;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {
		ShareSDK.initSDK(this);
		setTitle("门店详情");
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		// Inflated before initMenuPopup, which reads it. The listView taken from it must exist
		// before the adapter below and the click listener in initListener are set.
		popupContentView = View.inflate(getApplicationContext(),
				R.layout.popup_title_menu, null);
		initMenuPopup();
		menuAnchor = findViewById(R.id.action_button);				
		webView = (WebView)findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webView.setWebChromeClient(new StoreChromeClient(this, new WebChromeClient()));		
		webView.setWebViewClient(new StoreWebViewClient(this));		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		referrer = intent.getStringExtra("referrer");
		// A missing referrer defaults to "0", and this is also the value the share popup's stat
		// params receive.
		if(referrer == null)
		{
			referrer="0";
		}
		setTitleText(referrer);
		setTextInfo("018", "", "");		
		url = intent.getStringExtra("url");
		webView.loadUrl(url);
		List<String> data=new ArrayList<String>();	
		data.add("分享");
		data.add("搜索");		
		data.add("首页");
		IconTextAdapter adapter = new IconTextAdapter(this, data);
		listView.setAdapter(adapter);
		LogReporter.sendPageViewLog("007","018",id);		
	}

	/**
	 * Only the first back key-down is intercepted; repeats, key-ups and other keys take the
	 * default path. While the share popup is showing, that press is consumed and nothing else
	 * happens here. Otherwise, when the empty layout is showing, the default back runs. If not,
	 * WebView history is walked with the loading and empty views hidden, and when there is no
	 * history the default back runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupWindow == null || !popupWindow.isShowing()) {
				if (isEmptyLayoutShowing()) {
					result = super.dispatchKeyEvent(event);
				} else if (webView.canGoBack()) {
					webView.goBack();
					setLoadingVisibility(View.GONE);
					setEmptyLayoutVisibility(View.GONE);
				} else {
					result = super.dispatchKeyEvent(event);
				}
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;		
	}
	@Override
	protected void initListener() {
		setTitleBarListeners(new StoreBackClickListener(this), null,
				new StoreActionClickListener(this));
		setRetryListener(new StoreRetryClickListener(this));
		listView.setOnItemClickListener(new StoreMenuItemClickListener(this));
	}

	@Override
	protected void loadData() {

	}		
	/**
	 * Posts a share-info request with the user token, type 1, the store id and the app version as
	 * query parameters. ShareInfoCallBack5 receives the reply parsed into a ShareJson.
	 */
	public void requestShareInfo() {		
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.app.example/share/info?token=" + UserPrefs.getToken()
				+ "&type=1&id=" + id + "&v=" + UserPrefs.getVersion();
		ShareInfoCallBack5 callback = new ShareInfoCallBack5(this, new JsonParser(), ShareJson.class);
		HttpRequest.send(new HttpRequestParams(method, url, callback));
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == 1) {
			if (null == uploadMessage) {
				return;
			}
			// A missing intent or any result other than RESULT_OK gives the callback null, so it
			// is still answered on cancel.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}
}
