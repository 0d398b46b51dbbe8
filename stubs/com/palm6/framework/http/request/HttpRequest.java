// Stand-in for the palm6 framework's HttpRequest, written for this project (the library is not in the tree).
package com.palm6.framework.http.request;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequest {

    /** Worker threads shared by the HTTP stand-ins. */
    public static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);

    /**
     * The URL a request really goes to: when the system property artifact.server names a server
     * (host:port), the path and query of the URL are sent there over plain HTTP; otherwise the URL as is.
     */
    public static String serverUrl(String url) throws MalformedURLException {
        String server = System.getProperty("artifact.server");
        if (server == null) {
            return url;
        }
        URL u = new URL(url);
        return "http://" + server + u.getPath() + (u.getQuery() != null ? "?" + u.getQuery() : "");
    }

    /** Sends the request on a worker thread; its callback, if any, gets the outcome on the main thread. */
    public static void send(final HttpRequestParams params) {
        WORKERS.execute(new Runnable() {
            public void run() {
                String text = null;
                HttpException error = null;
                try {
                    text = execute(params);
                } catch (IOException e) {
                    error = new HttpException(e.toString());
                }
                if (params.callBack == null) {
                    return;
                }
                final String result = text;
                final HttpException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        params.callBack.deliver(result, failure);
                    }
                });
            }
        });
    }

    private static String execute(HttpRequestParams params) throws IOException {
        String url = params.url;
        String body = params.body.length() > 0 ? params.body.toString() : null;
        boolean post = params.method == HttpMethod.POST;
        if (!post && body != null) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + body;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(params.method.name());
        if (post && body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " for " + url);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }
}
