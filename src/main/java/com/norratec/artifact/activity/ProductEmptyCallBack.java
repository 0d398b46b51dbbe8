/*
 * Receives a response for ProductDetailActivity and leaves the activity unchanged whatever
 * happens. A network error does nothing, and for every response only the error code is read from
 * the parsed body.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.ResultBean;

class ProductEmptyCallBack extends HttpRequestCallBack<ResultBean> {
    ProductDetailActivity activity;

    ProductEmptyCallBack(ProductDetailActivity activity, Parser p, Class<ResultBean> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        ResultBean parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
        }
    }

}
