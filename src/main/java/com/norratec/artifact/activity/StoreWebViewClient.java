/*
 * Controls the store screen's WebView. It hides loading when a page finishes, and on an error it
 * shows the empty layout and records the failing URL. Each navigation is routed in order: the sale
 * marker first, then in-app scheme prefixes, phone links and http links. Any other URL is loaded
 * in place.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.R;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

import java.util.Map;

class StoreWebViewClient extends WebViewClient {
    final StoreDetailActivity activity;

    StoreWebViewClient(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setLoadingVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        activity.url = failingUrl;
        ToastUtils.showToast(activity, R.string.get_data_error);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            // Links carrying dawanlocalactiontype=activity open in SaleWebActivity, and this
            // WebView does not load them.
            if (url.contains("dawanlocalactiontype=activity")) {
                Intent salesIntent = new Intent(activity, SaleWebActivity.class);
                salesIntent.putExtra("animition", false);
                salesIntent.putExtra("url", url);
                activity.startActivity(salesIntent);
            } else {
                if (url.startsWith("http://applocaldawan/")) {
                    return activity.handleUrlScheme(url);
                } else if (url.startsWith("http://applocaldawan://")) {
                    return activity.handleUrlScheme(url);
                } else if (url.startsWith("dawan://")) {
                    return activity.handleUrlScheme(url);
                } else if (url.startsWith("tel:")) {
                    // Phone links are logged and opened in the dialer with ACTION_DIAL, which only
                    // pre-fills the number.
                    LogReporter.sendEventLog(activity.referrer, 2, "018", activity.id, "0118003");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.putExtra("animition", false);
                    activity.startActivity(intent);
                } else if (url.startsWith("http://")) {
                    // A non-empty uid in an http link's query is saved to preferences before the
                    // page loads; uid=42 in the query stores "42".
                    Map<String, String> params = CommonUtils.parseQueryParams(url);
                    if (params.containsKey("uid") && !TextUtils.isEmpty(params.get("uid"))) {
                        PreferencesUtils.putString("uid", params.get("uid"));
                    }
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
            }
        }
        // Returns true for every URL not sent to handleUrlScheme, including a null URL.
        return true;
    }
}
