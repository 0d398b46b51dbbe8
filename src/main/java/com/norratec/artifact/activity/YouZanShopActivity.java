/*
 * Shows a shop web page in a WebView with JavaScript enabled. initView reads the launch extras,
 * and initWebView then wires up YouzanJsBridge and loads a URL chosen from those extras.
 * Swipe-to-refresh reloads the page, and Back walks the WebView history before leaving the screen.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.YouZanBean;
import com.youzan.sdk.YouzanJsBridge;

public class YouZanShopActivity extends BaseActivity implements OnRefreshListener, com.youzan.sdk.a {

	private WebView webView;
	private YouZanBean youZanBean;
	private String from;
	private String url;
	@Override
	public int getLayoutId() {
		return R.layout.activity_youzanshop;
	}
	
	@Override
	protected void initView() {
		this.setTitle("特卖");
		// 0 and 8 are the values of View.VISIBLE and View.GONE.
		this.setButtonVisibility(0, 8, 8);
		webView = (WebView) findViewById(R.id.webview_youzan);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		YouzanJsBridge.isDebug(true);
		// The extras must be read before initWebView below, because it picks its URL from url,
		// from and youZanBean.
		Intent intent = getIntent();
		youZanBean = (YouZanBean) intent.getSerializableExtra("youzanbean");
		from = intent.getStringExtra("from");
		url = intent.getStringExtra("url");
		initWebView(webView);
	}

	@Override
	protected void initListener() {
		this.setTitleBarListeners(new YouZanBackClickListener(this), null, null);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void loadData() {
		
	}

	public void initPopup() {
		
	}
	
	private void initWebView(WebView webView) {
		YouzanJsBridge.with(this,webView).ua("kdtUnion_dawanxuanbiao", "1.0").chromeClient(new YouZanWebChromeClient(this)).webClient(new YouZanWebViewClient(this)).initWeb();
		String shopurl = "";
		// A non-empty url extra wins. Otherwise from "center" opens getPersonInfo() and any other
		// value opens getHome(), and both of those need youZanBean.
		if (!TextUtils.isEmpty(url)) {
			shopurl = url;
		}else if(from != null && from.equals("center")){
			shopurl = youZanBean.getLink().getPersonInfo();
		}else{
			shopurl = youZanBean.getLink().getHome();
		}
		webView.loadUrl(shopurl);
	}
	
	
	/**
	 * Builds a com.youzan.sdk.e from the user in youZanBean and passes it with webView to
	 * com.youzan.sdk.b.a. getGender() must hold an integer string, or parseInt throws
	 * NumberFormatException.
	 */
	public void syncShopUser() {
		com.youzan.sdk.e user = new com.youzan.sdk.e();
		user.d(youZanBean.getUser().getUser_id());
		user.a(youZanBean.getUser().getAvatar());// 头像
		user.b(youZanBean.getUser().getNick_name());// 昵称
		user.e(youZanBean.getUser().getUser_name());
		user.a(Integer.parseInt(youZanBean.getUser().getGender()));
		user.c((youZanBean.getUser().getTelephone()));
		com.youzan.sdk.b.a(webView, user);
	}
	
	@Override
	public void onBackPressed() {
		// Back moves through the page history first and closes the activity only once the WebView
		// cannot go back.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	SwipeRefreshLayout refreshLayout;
	@Override
	public void onRefresh() {
		webView.reload();
	}

	@Override
	public void a(com.youzan.sdk.c event) {
		
	}
}
