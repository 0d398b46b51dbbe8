/*
 * Drives the information page WebView: it hides loading when a page finishes, shows the empty
 * layout and a toast on a load error, and routes each link the page tries to open.
 * shouldOverrideUrlLoading checks patterns in a fixed order, and the first match wins. App-scheme
 * links go to the activity's handleUrl, and koudaitong.com links other than the wap host load in
 * this same view. The other links start another screen.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class InformationWebViewClient extends WebViewClient {
    final InformationActivity activity;

    InformationWebViewClient(InformationActivity activity) {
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
        ToastUtils.showToast(activity, R.string.request_error);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true, so every branch except the three handleUrl ones tells WebView the link is
        // handled; a null url also returns true.
        boolean flag = true;
        if (url != null) {
            // Only the part before the marker is forwarded: a.html?dawanlocalactiontype=shoping
            // becomes a.html. The test needs the '?', so a marker that follows '&' falls through
            // to later branches.
            if (url.contains("?dawanlocalactiontype=shoping")) {
                final Intent intent = new Intent(activity, SaleWebActivity.class);
                intent.putExtra("url", url.split("\\?dawanlocalactiontype=shoping")[0]);
                intent.putExtra("from", "shopping");
                activity.startActivity(intent);
            } else if (url.contains("dawanlocalactiontype=activity")) {
                final Intent intent = new Intent(activity, SaleWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("from", "shopping");
                activity.startActivity(intent);
            } else if (url.startsWith("http://applocaldawan/")) {
                flag = activity.handleUrl(url);
            } else if (url.startsWith("http://applocaldawan://")) {
                flag = activity.handleUrl(url);
            } else if (url.startsWith("dawan://")) {
                flag = activity.handleUrl(url);
            } else if (url.startsWith("tel:")) {
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.putExtra("animition", false);
                activity.startActivity(intent);
            } else if (url.contains("wap.koudaitong.com")) {
                activity.extraString = url;
                if ((MyApplication.currentUser != null) && (MyApplication.loggedIn)) {
                    // A checktel of "0" sends the user to ConfirmPhoneActivity for result level24.
                    // Any other value, null included, goes straight to requestUserInfo.
                    if ((MyApplication.currentUser.getChecktel() != null) && (MyApplication.currentUser.getChecktel().equals("0"))) {
                        final Intent intent = new Intent(activity, ConfirmPhoneActivity.class);
                        intent.putExtra("animition", false);
                        activity.startActivityForResult(intent, AppConstants.level24);
                    } else {
                        activity.requestUserInfo();
                    }
                } else {
                    final Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("from", "info_youzan");
                    activity.startActivityForResult(intent, AppConstants.level23);
                }
            } else if (url.contains("koudaitong.com")) {
                view.loadUrl(url);
            } else {
                final Intent intent = new Intent(activity, SaleWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("from", "shopping");
                activity.startActivity(intent);
            }
        }
        return flag;
    }
}
