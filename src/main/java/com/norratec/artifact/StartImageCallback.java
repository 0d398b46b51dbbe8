/*
 * Receives the start-image configuration for SplashActivity. Only errcode "000" stores the result,
 * but every outcome, including a network error, calls goToNextScreen once so the splash screen
 * always moves on.
 */
package com.norratec.artifact;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.StartImageJson;

class StartImageCallback extends HttpRequestCallBack<StartImageJson> {
    final SplashActivity activity;

    StartImageCallback(SplashActivity activity, Parser parser, Class clazz){
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.goToNextScreen();
    }

    @Override
    protected void handleResult(HttpResponseInfo<StartImageJson> result) {
        StartImageJson startImageJson = result.result;
        // Any other code leaves startImage null, which makes goToNextScreen launch without the
        // three-second image display.
        if ("000".equals(startImageJson.getErrcode())) {
            activity.startImage = startImageJson.getResult();
            activity.goToNextScreen();
        }else {
            activity.goToNextScreen();
        }
    }
}
