/*
 * Drives RegisterActivity's submit button across two steps, gated by codeSent from
 * SendCodeCallback2 and verified from PersonalInfoCallback. Before a code is sent, a tap only asks
 * for one. In step one, a tap checks the entered code and calls checkVerifyCode. Once verified is
 * set, a tap checks the nickname and password and calls doRegister.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick()) {
			return;
		}
		// codeSent turns true only after a code was sent successfully.
		if (activity.codeSent) {
			if (activity.verified) {
				String nickname = activity.nicknameEdit.getText().toString();
				// Emptiness is checked before format, so an empty field gets its own message. The
				// first check that fails shows its toast and stops the submit.
				if (TextUtils.isEmpty(nickname)) {
					ToastUtils.showCustomToast(activity, "昵称不能为空");
					return;
				}
				if(!CommonUtils.isValidNickname(nickname)){
					ToastUtils.showShortMessage(activity, "昵称不能包含特殊字符");
					return;
				}
				String password = activity.passwordEdit.getText().toString();
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showCustomToast(activity, "密码不能为空");
					return;
				}
				// The password is validated with CommonUtils.isValidUsername.
				if (!CommonUtils.isValidUsername(password)) {
					ToastUtils.showCustomToast(activity, "密码由字母和数字组成，至少六位");
					return;
				}
				// verifyCode still holds the code entered in step one.
				activity.doRegister(nickname, password, activity.verifyCode);
			} else {
				// In step one, the code is read from codeEdit and kept in verifyCode for
				// doRegister.
				activity.verifyCode = activity.codeEdit.getText()
						.toString();
				if (TextUtils.isEmpty(activity.verifyCode)) {
					ToastUtils.showCustomToast(activity, "验证码不能为空");
				} else if (!CommonUtils.isSixDigitCode(activity.verifyCode)) {
					ToastUtils.showCustomToast(activity, "请输入合法的验证码");
				} else {
					activity.checkVerifyCode(activity.verifyCode);
				}
			}
		} else {
			ToastUtils.showCustomToast(activity, "请先获取验证码");
		}
	}
}
