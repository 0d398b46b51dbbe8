// Stand-in for the palm6 framework's HttpRequestParams, written for this project (the library is not in the tree).
package com.palm6.framework.http.request;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.callback.HttpRequestCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpRequestParams {
    final HttpMethod method;
    final String url;
    final HttpRequestCallBack<?> callBack;
    /** Body parameters, form-url-encoded in UTF-8. */
    final StringBuilder body = new StringBuilder();

    public HttpRequestParams(HttpMethod method, String url, HttpRequestCallBack<?> callBack) {
        this.method = method;
        this.url = url;
        this.callBack = callBack;
    }

    public void addBodyParameter(String name, String value) {
        try {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
