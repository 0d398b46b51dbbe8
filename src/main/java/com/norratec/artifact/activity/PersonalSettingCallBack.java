/*
 * Handles a request reply for ConfirmPhoneActivity. Both paths clear requesting and hide the
 * progress layout. On errcode "000" it hides stepOneLayout, shows stepTwoLayout, sets a new title
 * and right button, and sets passwordStep. Any other errcode shows the server's errmsg.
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

class PersonalSettingCallBack extends HttpRequestCallBack<ResultBean> {
    final ConfirmPhoneActivity activity;

    PersonalSettingCallBack(ConfirmPhoneActivity confirmPhoneActivity, Parser parser, Class clazz)
    {
        super(parser, clazz);
        activity = confirmPhoneActivity;
    }

    protected void handleError(HttpException httpexception, String s)
    {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> httpresponseinfo)
    {
        activity.requesting = false;
        ResultBean resultbean = httpresponseinfo.result;
        activity.progressLayout.setVisibility(View.GONE);
        if ("000".equals(resultbean.getErrcode()))
        {
            activity.stepOneLayout.setVisibility(View.GONE);
            activity.stepTwoLayout.setVisibility(View.VISIBLE);
            activity.setTitle("\u4E2A\u4EBA\u8BBE\u7F6E");
            activity.setRightButton(8, 0, "\u5B8C\u6210");
            // Setting passwordStep makes the next submit tap in ConfirmPhoneSubmitListener check a
            // password and call bindAccount instead of checking a code again.
            activity.passwordStep = true;
        } else
        {
            ToastUtils.showCustomToast(activity, resultbean.getErrmsg());
        }
    }
}
