// Stand-in for xUtils 2's HttpUtils (download only), written for this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.palm6.framework.http.request.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Downloads url into the file target on a worker thread. With autoResume a partly downloaded
     * target is continued where it stops. The file keeps the given name (autoRename is not done).
     */
    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        HttpRequest.WORKERS.execute(new Runnable() {
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(HttpRequest.serverUrl(url)).openConnection();
                    long done = autoResume ? file.length() : 0;
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    if (code != HttpURLConnection.HTTP_PARTIAL) {
                        done = 0;
                    }
                    final long total = done + conn.getContentLength();
                    file.getParentFile().mkdirs();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long current = done;
                        main.post(new Runnable() {
                            public void run() {
                                // onLoading is posted after every read of up to 8192 bytes, with
                                // no limit on how often, unlike xUtils, which calls it at most
                                // once per the callback's rate interval.
                                callBack.onLoading(total, current, false);
                            }
                        });
                    }
                    in.close();
                    out.close();
                    main.post(new Runnable() {
                        public void run() {
                            ResponseInfo<File> info = new ResponseInfo<File>();
                            info.result = file;
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e.toString()), e.toString());
                        }
                    });
                }
            }
        });
    }
}
