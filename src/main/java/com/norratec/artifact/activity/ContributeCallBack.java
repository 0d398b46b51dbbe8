/*
 * Handles the reply to a link submitted from ContributeActivity. Both paths hide the progress
 * layout. Errcode "000" shows a fixed message and empties urlInput, any other errcode shows a
 * second fixed message, and a network error shows network_error. The server's errmsg is never
 * displayed.
 */
package com.norratec.artifact.activity;

import android.view.View;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class ContributeCallBack extends HttpRequestCallBack<ResultBean> {
    final ContributeActivity activity;

    ContributeCallBack(ContributeActivity contributeActivity, Parser parser, Class clazz)
    {
        super(parser, clazz);
        activity = contributeActivity;
    }

    @Override
    protected void handleError(HttpException exception, String message)
    {
        // requesting is cleared on both paths so the next submit is not blocked.
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo)
    {
        activity.requesting = false;
        
        activity.progressLayout.setVisibility(View.GONE);
        ResultBean resultBean = responseInfo.result;
        if ("000".equals(resultBean.getErrcode()))
        {
            ToastUtils.showCustomToast(activity, "\u63D0\u4EA4\u6210\u529F");
            // The address box is only emptied on errcode "000", so after a rejected submit the
            // same text stays in place and can be sent again.
            activity.urlInput.setText("");
        } else
        {
            ToastUtils.showCustomToast(activity, "\u63D0\u4EA4\u5931\u8D25");
        }
    }
}
