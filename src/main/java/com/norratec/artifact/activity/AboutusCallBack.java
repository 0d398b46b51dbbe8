/*
 * Handles the HTTP response for the about-us screen. On errcode "000" with a non-null result, it
 * stores the result on the activity and renders its content as HTML in the activity's WebView. Any
 * other response, or a transport failure, hides the loading indicator and shows the empty layout;
 * a failure also toasts a network error.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AboutUsJson;
import com.norratec.artifact.util.ToastUtils;

class AboutusCallBack extends HttpRequestCallBack<AboutUsJson> {
    final AboutusActivity activity;

    AboutusCallBack(AboutusActivity activity, Parser parser, Class<?> cls) {
        super(parser, cls);
        this.activity = activity;
    }

    protected void handleError(HttpException error, String msg) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.net_error);
    }

    protected void handleResult(HttpResponseInfo<AboutUsJson> info) {
        AboutUsJson json = info.result;
        // Both checks are needed: a "000" code with a null result falls through to the empty
        // layout instead of reaching getContent() on null.
        if ("000".equals(json.getErrcode()) && json.getResult() != null) {
            activity.setLoadingVisibility(View.GONE);
            activity.aboutUsBean = json.getResult();
            // The content string is loaded as UTF-8 HTML with empty base and history URLs.
            activity.webView.loadDataWithBaseURL("", activity.aboutUsBean.getContent().toString(), "text/html", "UTF-8", "");
            return;
        }
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
    }
}
