/*
 * Loads the page named by the launching intent's "url" extra into a WebView, with a blank title
 * and only the first title-bar button visible. Page events go to a StatementChromeClient that
 * wraps a stock WebChromeClient and to a StatementWebViewClient. Retries go to
 * StatementRetryClickListener, and initData and loadData do nothing.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;

public class StatementActivity extends BaseActivity {
	WebView webView;
	String url = "";
	@Override
	protected void initData(Bundle savedInstanceState) {		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_store_detail;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {		
		setTitle("");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);		
		webView = (WebView)findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
		// responses.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);
		// File access stays on, but scripts in file URLs can reach neither other files nor any
		// other origin.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webView.setWebChromeClient(new StatementChromeClient(this, new WebChromeClient()));		
		webView.setWebViewClient(new StatementWebViewClient(this));		
		Intent intent = getIntent();		
		url = intent.getStringExtra("url");
		webView.loadUrl(url);
	}
	@Override
	protected void initListener() {
		setRetryListener(new StatementRetryClickListener(this));
	}
	@Override
	protected void loadData() {

	}
}
