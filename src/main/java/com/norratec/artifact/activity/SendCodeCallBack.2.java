/*
 * Handles the reply to a verification code request for one phone number from ConfirmPhoneActivity.
 * Both paths clear requesting and hide the progress layout. On errcode "000" it stores the number
 * as the activity's telephone and sets codeSent, which the submit listener requires. On any other
 * errcode, or a network error, it removes the pending countdownRunnable and makes the get-code
 * button clickable again with its usual text.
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

class SendCodeCallBack extends HttpRequestCallBack<ResultBean> {
    final ConfirmPhoneActivity activity;
    final String phone;

    SendCodeCallBack(ConfirmPhoneActivity confirmPhoneActivity, Parser parser, Class clazz, String phoneNumber)
    {
        super(parser, clazz);
        activity = confirmPhoneActivity;
        // The number is held until the reply arrives, so the activity's telephone only changes
        // once a code has been sent for it.
        phone = phoneNumber;
    }

    protected void handleError(HttpException httpexception, String s)
    {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        activity.getCodeButton.setFocusable(true);
        activity.getCodeButton.setClickable(true);
        // The network error path restores the button with button_yellow_normal, while the errcode
        // path and the countdown's end use button_confirm_normal.
        activity.getCodeButton.setBackgroundResource(R.drawable.button_yellow_normal);
        activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        // Removing the pending tick keeps a queued countdown step from overwriting the restored
        // button text.
        activity.handler.removeCallbacks(activity.countdownRunnable);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> httpresponseinfo)
    {
        activity.requesting = false;
        ResultBean resultbean = httpresponseinfo.result;
        
        activity.progressLayout.setVisibility(View.GONE);
        if ("000".equals(resultbean.getErrcode()))
        {
            activity.telephone = phone;
            activity.codeSent = true;
            ToastUtils.showCustomToast(activity, "\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001");
        } else
        {
            activity.getCodeButton.setFocusable(true);
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.button_confirm_normal);
            activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            activity.handler.removeCallbacks(activity.countdownRunnable);
            ToastUtils.showCustomToast(activity, resultbean.getErrmsg());
        }
    }
}
