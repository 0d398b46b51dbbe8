/*
 * Receives the splash screen's alert-list response and, when the result is usable, parses it into
 * an AlertSaleBean stored on the activity. goToNextScreen later passes that bean on to the next
 * screen.
 */
package com.norratec.artifact;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.AlertSaleBean;
import com.norratec.artifact.bean.ResultBean;

class AlertSaleCallback extends HttpRequestCallBack<ResultBean> {
    final SplashActivity activity;

    AlertSaleCallback(SplashActivity activity, Parser parser, Class clazz){
        super(parser,clazz);
        this.activity = activity;
    }

    /**
     * Errors are ignored, so alertSale stays null unless an earlier response set it.
     */
    @Override
    protected void handleError(HttpException error, String msg) {
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        ResultBean resultBean = result.result;
        if ("000".equals(resultBean.getErrcode())) {
            if (resultBean.getResult() != null) {
                // Only results whose string form is longer than 10 characters are parsed; a
                // two-character result such as {} is skipped and leaves alertSale unchanged.
                if (resultBean.getResult().toString().length()>10) {
                    activity.alertSale = JSON.parseObject(resultBean.getResult().toString(), AlertSaleBean.class);
                }
            }
        }
    }
}
