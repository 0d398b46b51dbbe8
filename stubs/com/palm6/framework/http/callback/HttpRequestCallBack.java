// Stand-in for the palm6 framework's HttpRequestCallBack, written for this project (the library is not in the tree).
package com.palm6.framework.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;

public abstract class HttpRequestCallBack<T> {
    private final Parser<T> parser;
    private final Class<T> clazz;

    @SuppressWarnings("unchecked")
    public HttpRequestCallBack(Parser parser, Class<?> clazz) {
        this.parser = parser;
        this.clazz = (Class<T>) clazz;
    }

    protected abstract void handleResult(HttpResponseInfo<T> info);

    protected abstract void handleError(HttpException error, String msg);

    /**
     * Called by HttpRequest on the main thread: runs handleError for a failed request or a response
     * that does not parse into the result class, handleResult otherwise.
     */
    public void deliver(String text, HttpException error) {
        if (error != null) {
            handleError(error, error.getMessage());
            return;
        }
        T result = null;
        String problem = "empty response";
        try {
            result = parser.parse(text, clazz);
        } catch (RuntimeException e) {
            problem = e.getMessage();
        }
        if (result == null) {
            String msg = "数据格式异常: " + problem;
            handleError(new HttpException(msg), msg);
            return;
        }
        HttpResponseInfo<T> info = new HttpResponseInfo<T>();
        info.result = result;
        handleResult(info);
    }
}
