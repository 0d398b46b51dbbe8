/*
 * Finishes the upload chain that BeautifyImageHandler2 starts. On errcode "000" it parses the
 * upload result into activity.uploadBean and opens AddCardActivity with the local image path, the
 * product id and that bean. Optional extras are added only when present: the label analysis
 * result, the send bean and a non-empty label list. A request error or any other errcode hides the
 * progress layout and shows a toast.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.util.ToastUtils;

import java.io.Serializable;

class UploadImageCallback extends HttpRequestCallBack<ResultBean> {

    final BeautifyImageActivity2 activity;
    final String imagePath;

    UploadImageCallback(BeautifyImageActivity2 activity, Parser parser, Class clazz, String imagePath) {
        super(parser, clazz);
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.http_null_data_tips);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean res = responseInfo.result;
        if ("000".equals(res.getErrcode())) {
            // The parsed bean is kept on the activity and also passed in the intent.
            activity.uploadBean = JSON.parseObject(res.getResult().toString(), UpLoadImageBean.class);
            Intent intent = new Intent(activity, AddCardActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("imagepath", imagePath);
            intent.putExtra("productid", activity.productId);
            intent.putExtra("uploadimagebean", activity.uploadBean);
            if (activity.analysisResult != null) {
                intent.putExtra("analysisbean", activity.analysisResult);
            }
            if (activity.mSendIntentBean != null) {
                intent.putExtra("sendsquare", activity.mSendIntentBean);
            }
            if (activity.mlabelcontents_list != null && activity.mlabelcontents_list.size() > 0) {
                // The cast to Serializable requires the list's actual class to be serializable,
                // such as ArrayList. Otherwise the cast throws before the activity starts.
                intent.putExtra("imagelabel", (Serializable) activity.mlabelcontents_list);
            }
            activity.startActivity(intent);
            // The progress layout is hidden only after startActivity is called, so it stays up
            // until the next screen is requested.
            activity.progressLayout.setVisibility(View.GONE);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtils.showCustomToast(activity, res.getErrmsg());
        }
    }
}
