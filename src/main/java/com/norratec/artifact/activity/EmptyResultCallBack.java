/*
 * Request callback tied to ProductDetailActivity2 whose handlers change nothing in the activity or
 * on screen. Errors are ignored, and a result is only compared with errcode "000". The parser and
 * result class are passed straight to HttpRequestCallBack.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.ResultBean;

class EmptyResultCallBack extends HttpRequestCallBack<ResultBean> {

    final ProductDetailActivity2 activity;

    EmptyResultCallBack(ProductDetailActivity2 activity, Parser parser, Class cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        if ("000".equals(result.result.getErrcode())) {
        }
    }

}
