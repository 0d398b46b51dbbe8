/*
 * Drives ConfirmPhoneActivity's submit button as a two-step flow keyed on the activity's codeSent
 * and passwordStep flags. Until a code has been sent, a tap only shows a message. After that, step
 * one checks for a six-digit code and calls checkVerificationCode. Once passwordStep is set, step
 * two checks the password and calls bindAccount with it and the code saved in step one. Taps that
 * ClickThrottle reports as too fast are dropped.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class ConfirmPhoneSubmitListener implements View.OnClickListener {
    final ConfirmPhoneActivity activity;

    ConfirmPhoneSubmitListener(ConfirmPhoneActivity confirmPhoneActivity) {
        activity = confirmPhoneActivity;
    }

    public void onClick(View view) {
        if (ClickThrottle.isFastClick())
            return;
        if (activity.codeSent) {
            if (activity.passwordStep) {
                String s = activity.passwordInput.getText().toString();
                if (TextUtils.isEmpty(s))
                    ToastUtils.showCustomToast(activity, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A");
                else
                if (!CommonUtils.isValidUsername(s))
                    ToastUtils.showCustomToast(activity, "\u5BC6\u7801\u7531\u5B57\u6BCD\u548C\u6570\u5B57\u7EC4\u6210\uFF0C\u81F3\u5C11\u516D\u4F4D");
                else
                    activity.bindAccount(s, activity.savedValue);
            } else
            {
                // savedValue is stored before it is checked, so the code later passed to
                // bindAccount is whatever was last typed in step one.
                activity.savedValue = activity.codeInput.getText().toString();
                if (TextUtils.isEmpty(activity.savedValue))
                    ToastUtils.showCustomToast(activity, "\u9A8C\u8BC1\u7801\u4E0D\u80FD\u4E3A\u7A7A");
                else
                if (!CommonUtils.isSixDigitCode(activity.savedValue))
                    ToastUtils.showCustomToast(activity, "\u8BF7\u8F93\u5165\u5408\u6CD5\u7684\u9A8C\u8BC1\u7801");
                else
                    activity.checkVerificationCode(activity.savedValue);
            }
        } else
        {
            ToastUtils.showCustomToast(activity, "\u8BF7\u5148\u83B7\u53D6\u9A8C\u8BC1\u7801");
        }
    }
}
