/*
 * Handles the reply to saving a label from AddImageLabelActivity and keeps the value and label
 * text given at request time. On errcode "000", the activity's labelType picks the next step:
 * "city" and "address" chain a second request through requestRegionReplace with value. Every other
 * type returns the label to the caller at once. Any other errcode shows the server's errmsg and
 * leaves the screen open.
 */
package com.norratec.artifact.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class LabelResultCallback extends HttpRequestCallBack<ResultBean> {

    final AddImageLabelActivity activity;
    final String value;
    final String label;

    LabelResultCallback(AddImageLabelActivity activity, Parser parser, Class<ResultBean> clazz, String value, String label) {
        super(parser, clazz);

        this.activity = activity;
        this.value = value;
        this.label = label;
    }

    @Override
    protected void handleError(HttpException error, String message) {

    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> response) {

        ResultBean bean = response.result;
        if ("000".equals(bean.getErrcode())) {

            if ("city".equals(activity.labelType) || "address".equals(activity.labelType)) {

                activity.requestRegionReplace(value);
            } else {

                // Reuses the activity's own launch intent as the result data, so extras the caller
                // passed in travel back along with the new label.
                Intent intent = activity.getIntent();
                intent.putExtra("animition", false);
                intent.putExtra("label", label);
                activity.setResult(AppConstants.level41, intent);

                activity.hideKeyboard();
                activity.finish();
            }
        }else {

            ToastUtils.showShortMessage(activity, bean.getErrmsg());
        }
    }
}
