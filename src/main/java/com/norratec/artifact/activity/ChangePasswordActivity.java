/*
 * Runs a two-step password change or reset screen: step one takes a phone number and requests an
 * SMS code, and step two takes that code plus a new password typed twice. Clicking the code button
 * validates the number, posts it to the send-message endpoint and starts a 60-second countdown
 * that runnable drives on handler, keeping the button disabled until it reaches zero. The submit
 * listener first swaps the step layouts, then on later clicks validates the passwords and hands an
 * MD5 hash to resetPassword. Both request methods share the requesting flag and show
 * progressLayout while a request is out.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

public class ChangePasswordActivity extends BaseActivity implements OnClickListener {

	EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private EditText phoneInput;
	TextView getCodeButton;
	LinearLayout stepOneLayout;
	RelativeLayout stepTwoLayout;
	LinearLayout progressLayout;

	/**
	 * Holds the plain, unhashed new password; it is set only on the type "2" path of the submit
	 * listener, just before hashing.
	 */
	String savedValue;
	/**
	 * Sent as the telphone body field by resetPassword.
	 */
	String telephone;
	// 如果从"忘记密码"过来，此处应该有一个tag="forget"
	String tag;

	// 是否已经请求了网络
	boolean requesting = false;
	boolean unusedFlagS = false;
	boolean unusedFlagT = false;
	/**
	 * Seconds left on the code-button countdown; onClick sets it to 60 and each runnable tick
	 * lowers it by one.
	 */
	int countdownSeconds;

	Handler handler = new Handler();

	// 验证码倒计时，每秒刷新一次按钮
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Reposts itself before anything else so the tick repeats every second; the zero
			// branch below must remove that pending post, or the count would go on to -1, -2 and
			// so on and never stop.
			handler.postDelayed(runnable, 1000);
			countdownSeconds--;
			// Starting from 60, the first tick shows 59 and the sixtieth tick reaches 0, about a
			// minute after the click, restoring the button's focus, click, background and label.
			if (countdownSeconds == 0) {
				handler.removeCallbacks(runnable);
				getCodeButton.setFocusable(true);
				getCodeButton.setClickable(true);
				getCodeButton.setBackgroundResource(R.drawable.button_style_2);
				getCodeButton.setText("获取验证码");
			} else {
				getCodeButton.setText("剩余" + countdownSeconds + "秒");
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_change_password;
	}

	@Override
	protected void initView() {
		// This is null when the intent carries no tag extra; any non-null value later selects the
		// type "1" reset path, while only "forget" changes the title.
		tag = getIntent().getStringExtra("tag");
		if (tag != null) {
			if ("forget".equals(tag)) {
				setTitle("忘记密码");
			} else {
				setTitle("修改密码");
			}
		} else {
			setTitle("修改密码");
		}
		// Starts with the right-hand button labelled 下一步; the submit listener relabels it 完成 when
		// step two is shown.
		setRightButton(View.GONE, View.VISIBLE, "下一步");

		stepOneLayout = (LinearLayout) findViewById(R.id.ll_change_password_one);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.ll_change_password_two);
		phoneInput = (EditText) findViewById(R.id.et_change_password_phone);
		oldPasswordInput = (EditText) findViewById(R.id.et_change_password_number_o);
		newPasswordInput = (EditText) findViewById(R.id.et_change_password_number_t);
		confirmPasswordInput = (EditText) findViewById(R.id.et_change_password_number_1);

		getCodeButton = (TextView) findViewById(R.id.tv_change_password_phone_request);

		progressLayout = (LinearLayout) findViewById(R.id.lin_progress);

		// Every visit starts on step one; the submit listener uses stepTwoLayout's visibility as
		// its only record of which step is current.
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		getCodeButton.setOnClickListener(this);

		setTitleBarListeners(null, null, new ChangePasswordClickListener(this));
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so runnable does not touch getCodeButton after the
		// activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickThrottle judges too close to the previous one are ignored.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_change_password_phone_request:
			String phoneNumber = phoneInput.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.showCustomToast(this, "手机号码不能为空");
			} else if (CommonUtils.isPhoneNumber(phoneNumber)) {
				// 发送验证码
				sendVerificationCode(phoneNumber);
				// Disables the button and starts the countdown in the same click as the send call.
				getCodeButton.setFocusable(false);
				getCodeButton.setClickable(false);
				getCodeButton.setBackgroundResource(R.drawable.button_style_1);
				// Posting before countdownSeconds is set works because the tick runs on this same
				// main-thread looper and cannot fire until onClick returns.
				handler.postDelayed(runnable, 1000);
				countdownSeconds = 60;
				getCodeButton.setText("剩余" + countdownSeconds + "秒");
			} else {
				ToastUtils.showCustomToast(this, "请输入合法的手机号");
			}
			break;
		default:
			break;
		}
	}

	// 下一步按钮的监听器
	class OnSubmitListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (ClickThrottle.isFastClick()) {
				return;
			}
			// stepTwoLayout's visibility decides the action: while it is GONE a click only
			// advances to step two; once it is shown, each click validates and submits.
			if (stepTwoLayout.getVisibility() == View.GONE) {
				// 切换到完成认证
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				setRightButton(View.VISIBLE, View.GONE, "完成");
			} else {
				// 提交找回密码,校验新密码合法性
				String newPassword, confirmPassword, verificationCode;
				newPassword = newPasswordInput.getText().toString();
				confirmPassword = confirmPasswordInput.getText().toString();
				// The verification code is read from the field bound to
				// et_change_password_number_o.
				verificationCode = oldPasswordInput.getText().toString();

				// Checks run in order and stop at the first failure: empty new password, empty
				// confirmation, mismatch, then length.
				if (TextUtils.isEmpty(newPassword)) {
					// 判断输入是否合法
					ToastUtils.showCustomToast(ChangePasswordActivity.this,
							"【新密码】不能为空！");
				} else if (TextUtils.isEmpty(confirmPassword)) {
					ToastUtils.showCustomToast(ChangePasswordActivity.this,
							"【确认密码】不能为空！");
				} else if (!newPassword.equals(confirmPassword)) {
					ToastUtils.showCustomToast(ChangePasswordActivity.this,
							"【新密码】【确认密码】不一致！");
				} else if (newPassword.length() < 5 || newPassword.length() > 15) {
					ToastUtils.showCustomToast(ChangePasswordActivity.this,
							"您的密码太简单，请重新输入");
				} else if (ChangePasswordActivity.this.tag != null) {
					newPassword = CommonUtils.getMD5(newPassword);
					resetPassword(newPassword, verificationCode, "1");
				} else {
					savedValue = newPassword;
					newPassword = CommonUtils.getMD5(newPassword);
					resetPassword(newPassword, verificationCode, "2");
				}
			}

		}

	}

	// 重置密码
	void resetPassword(String newPassword, String verificationCode,
			String passwordType) {
		// A request goes out only while requesting is false, and it is set true before sending;
		// sendVerificationCode checks and sets the same flag, so a call made while either request
		// is pending does nothing.
		if (!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			// The session token and app version go in the query string; the form fields go in the
			// POST body.
			String url = "https://api.service.example/UserApi/retrievePassword?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
			// passwordType is handed to the callback as well as sent in the body.
			ChangePasswordCallback callBack = new ChangePasswordCallback(this,
					new JsonParser(), ResultBean.class, passwordType);

			HttpRequestParams params = new HttpRequestParams(method, url,
					callBack);
			// 只有类型为"2"时才提交新密码
			newPassword = "2".equals(passwordType) ? newPassword : "";
			params.addBodyParameter("telphone", telephone);
			params.addBodyParameter("password", newPassword);
			params.addBodyParameter("code", verificationCode);
			params.addBodyParameter("type", passwordType);

			HttpRequest.send(params);
		}
	}

	// 发送验证码
	private void sendVerificationCode(String phoneNum) {
		if (!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "https://api.service.example/message/sendMessages?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
			// The phone number is also handed to the callback.
			SendCodeCallback callBack = new SendCodeCallback(this,
					new JsonParser(), ResultBean.class, phoneNum);

			HttpRequestParams params = new HttpRequestParams(method, url,
					callBack);
			params.addBodyParameter("telphone", phoneNum);
			// Marks the SMS as a forget-password code; ConfirmPhoneActivity sends "regist" to the
			// same endpoint.
			params.addBodyParameter("type", "forget");

			HttpRequest.send(params);
		}
	}

	// 退出登录
	final void logout() {
		// Posts to the logout endpoint with only the token and version in the query and no body
		// fields; LogoutCallback receives the reply.
		HttpMethod methods = HttpMethod.POST;
		String URLS = "https://api.service.example/userApi/logout?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		LogoutCallback callBack_delet = new LogoutCallback(this,
				new JsonParser(), ResultBean.class);

		HttpRequestParams paramsse = new HttpRequestParams(methods, URLS,
				callBack_delet);
		HttpRequest.send(paramsse);
	}

}
