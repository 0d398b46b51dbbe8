/*
 * Runs the two-step password reset from one button in ChangePasswordActivity, picking the step
 * from two flags. unusedFlagS is set by SendCodeCallback once a code is sent, and nothing proceeds
 * until it is set. unusedFlagT is set by ChangePasswordCallback after step one and switches from
 * code entry to new-password entry. Each step validates its own fields before calling
 * resetPassword with step "1" or "2".
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick() == false) {
            if (activity.unusedFlagS) {
                if (activity.unusedFlagT) {
                    // The new password is not trimmed, so any spaces stay in it when
                    // isValidUsername checks it.
                    String password1 = activity.newPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(password1)) {
                        ToastUtils.showCustomToast(activity, "密码不能为空");
                    } else if (!CommonUtils.isValidUsername(password1)) {
                        ToastUtils.showCustomToast(activity, "密码由字母和数字组成，至少六位");
                    } else {
                        String password2 = activity.confirmPasswordInput.getText().toString();
                        if (TextUtils.isEmpty(password2)) {
                            ToastUtils.showCustomToast(activity, "确认密码不能为空");
                        } else if (!password2.equals(password1)) {
                            ToastUtils.showCustomToast(activity, "密码不一致");
                        } else {
                            // Step two sends the new password together with the code kept in
                            // savedValue from step one.
                            activity.resetPassword(password1, activity.savedValue, "2");
                        }
                    }
                } else {
                    // The code is stored on the activity before validation, so step two later
                    // reuses exactly the value that was checked here.
                    activity.savedValue = activity.oldPasswordInput.getText().toString();
                    if (TextUtils.isEmpty(activity.savedValue)) {
                        ToastUtils.showCustomToast(activity, "验证码不能为空");
                    } else if (!CommonUtils.isSixDigitCode(activity.savedValue)) {
                        ToastUtils.showCustomToast(activity, "请输入合法的验证码");
                    } else {
                        // Step one passes an empty password and only the code.
                        activity.resetPassword("", activity.savedValue, "1");
                    }
                }
            } else {
                ToastUtils.showCustomToast(activity, "请先获取验证码");
            }
        }
    }
}
