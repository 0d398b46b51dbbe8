/*
 * Receives the server's reply to the label analysis request that BeautifyImageHandler2 starts. On
 * errcode "000" it parses the result into analysisResult and continues with uploadImage for the
 * same image path. On a request error or any other errcode it clears analysisResult, hides the
 * progress layout and shows a toast, which ends the chain.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AnalysisLabelsBackBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class LabelAnalysisCallback extends HttpRequestCallBack<ResultBean> {

    final BeautifyImageActivity2 activity;
    final String imagePath;

    LabelAnalysisCallback(BeautifyImageActivity2 activity, Parser parser, Class clazz, String imagePath) {
        super(parser, clazz);
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        // Clearing analysisResult keeps an older result out of a later upload, because
        // UploadImageCallback adds it to the intent only when it is non-null.
        activity.analysisResult = null;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.http_null_data_tips);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean res = responseInfo.result;
        if ("000".equals(res.getErrcode())) {
            // The result object is turned into a string and parsed again by fastjson into
            // AnalysisLabelsBackBean.
            activity.analysisResult = JSON.parseObject(res.getResult().toString(), AnalysisLabelsBackBean.class);
            activity.uploadImage(imagePath);
        } else {
            activity.analysisResult = null;
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtils.showCustomToast(activity, res.getErrmsg());
        }
    }
}
