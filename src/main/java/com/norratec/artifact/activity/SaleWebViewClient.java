/*
 * Controls SaleWebActivity's WebView. The loading view is hidden when a page finishes, and the
 * empty layout appears when an http or https load fails. Every link is sorted by prefix: app-local
 * prefixes go to handleScheme, tel: opens the dialer, web links load in place, and store-app
 * schemes open an app only during the initial load.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norratec.artifact.util.AppUtils;

class SaleWebViewClient extends WebViewClient {
	final SaleWebActivity activity;

	SaleWebViewClient(SaleWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setLoadingVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Errors on URLs that don't start with "http", such as custom schemes, leave the screen as
		// it is.
		if (failingUrl.startsWith("http")) {
			activity.setLoadingVisibility(View.GONE);
			activity.setEmptyLayoutVisibility(View.VISIBLE);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		// These prefixes must be tested before the general "http" branch below, which would
		// otherwise load them as ordinary pages.
		if (url.startsWith("http://applocaldawan/")) {
			return activity.handleScheme(url);
		} else if (url.startsWith("http://applocaldawan://")) {
			return activity.handleScheme(url);
		} else if (url.startsWith("dawan://")) {
			return activity.handleScheme(url);
		} else if (url.startsWith("tel:")) {
			// The dialer opens, and the WebView does not load the tel: URL.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.putExtra("animition", false);
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith("http")) {
			// Loading the URL here and returning true keeps navigation inside this WebView.
			view.loadUrl(url);
		} else {
			// Once one app has been opened, initialLoad is false and later URLs of other schemes
			// are swallowed: nothing loads and true is returned. The same happens for unmatched
			// prefixes and for apps that are not installed.
			if (activity.initialLoad) {
				if (url.startsWith("tmall")
						&& AppUtils.isAppInstalled(activity,
								"com.tmall.wireless")) {
					activity.initialLoad = false;
					activity.openApp(url);
				} else if ((url.startsWith("taobao") || url
						.startsWith("itaobao"))
						&& AppUtils.isAppInstalled(activity,
								"com.taobao.taobao")) {
					activity.initialLoad = false;
					activity.openApp(url);
				} else if (url.startsWith("openApp.jdMobile")
						&& AppUtils.isAppInstalled(activity,
								"com.jingdong.app.mall")) {
					activity.initialLoad = false;
					activity.openApp(url);
				}
			}
		}
		return true;
	}
}
