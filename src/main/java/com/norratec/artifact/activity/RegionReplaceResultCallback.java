/*
 * Completes the "city" and "address" label flow that LabelResultCallback starts with
 * requestRegionReplace. On errcode "000" the result is parsed as a RegionReplaceBean. Its name,
 * not the label the user typed, is sent back as the "label" extra with result code
 * AppConstants.level41, and then the activity closes. Any other errcode shows the server's errmsg
 * and a transport failure shows a fixed toast; in both cases the screen stays open.
 */
package com.norratec.artifact.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.RegionReplaceBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class RegionReplaceResultCallback extends HttpRequestCallBack<ResultBean>{

    final AddImageLabelActivity activity;

    RegionReplaceResultCallback(AddImageLabelActivity activity, Parser parser, Class<ResultBean> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String message) {

        ToastUtils.showShortToast(activity, R.string.request_title_null_server);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> response) {

        ResultBean bean = response.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {

            RegionReplaceBean replaceBean = JSON.parseObject(bean.getResult().toString(),
                    RegionReplaceBean.class);

            // Builds the same extras and result code as the direct branch of LabelResultCallback.
            Intent intent = activity.getIntent();
            intent.putExtra("animition", false);
            intent.putExtra("label", replaceBean.getName());
            activity.setResult(AppConstants.level41, intent);
            activity.hideKeyboard();
            activity.finish();
        }else {
            ToastUtils.showShortMessage(activity, bean.getErrmsg());
        }
    }
}
