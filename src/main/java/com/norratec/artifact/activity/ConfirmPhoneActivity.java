/*
 * Drives a two-step phone verification screen: step one collects a phone number and requests an
 * SMS code, and step two collects the code and sends it for checking. The code button validates
 * the number, posts it with type "regist" and starts a 60-second countdown run by
 * countdownRunnable on handler, which onDestroy clears. The submit listener reveals step two on
 * its first click and on later clicks passes a non-empty code to checkVerificationCode.
 * sendVerificationCode, bindAccount and checkVerificationCode share the requesting flag and show
 * progressLayout while a request is out, and a service row opens AboutusActivity.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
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

public class ConfirmPhoneActivity extends BaseActivity implements
		OnClickListener {

	private EditText phoneInput;
	EditText passwordInput, codeInput;
	TextView getCodeButton;
	LinearLayout stepOneLayout;
	RelativeLayout stepTwoLayout;
	private RelativeLayout serviceLayout;
	LinearLayout progressLayout;

	/**
	 * Set to the verification code just before checkVerificationCode is called.
	 */
	String savedValue;
	/**
	 * Sent as the telephone body field by bindAccount.
	 */
	String telephone;

	// 是否已经请求了网络
	boolean requesting = false;

	boolean codeSent = false;
	boolean passwordStep = false;
	/**
	 * Seconds left in the countdown; set to 60 on a valid send and lowered by one per tick.
	 */
	int countdownSeconds;

	Handler handler = new Handler();

	// 验证码倒计时，每秒刷新一次按钮
	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Reposts first so the tick repeats each second; the zero branch must remove that
			// post, or the count would go negative and keep running.
			handler.postDelayed(countdownRunnable, 1000);
			countdownSeconds--;
			// From 60, the sixtieth tick hits 0 and re-enables the button with the 让服务器给我发验证码
			// label; every earlier tick shows the seconds left.
			if (countdownSeconds == 0) {
				handler.removeCallbacks(countdownRunnable);
				getCodeButton.setFocusable(true);
				getCodeButton.setClickable(true);
				getCodeButton.setBackgroundResource(R.drawable.button_style_2);
				getCodeButton.setText("让服务器给我发验证码");
			} else {
				getCodeButton.setText("剩余" + countdownSeconds + "秒");
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_confirm_phone;
	}

	@Override
	protected void initView() {
		setTitle("验证手机号");
		setRightButton(View.GONE, View.VISIBLE, "下一步");

		stepOneLayout = (LinearLayout) findViewById(R.id.ll_change_password_one);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.ll_confirm_phone_two);
		phoneInput = (EditText) findViewById(R.id.et_change_password_phone);
		passwordInput = (EditText) findViewById(R.id.et_change_password_number_o);
		codeInput = (EditText) findViewById(R.id.et_change_password_number_t);
		getCodeButton = (TextView) findViewById(R.id.tv_change_password_phone_request);
		serviceLayout = (RelativeLayout) findViewById(R.id.rl_confirm_phone_server);

		progressLayout = (LinearLayout) findViewById(R.id.lin_progress);
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		getCodeButton.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		setTitleBarListeners(null, null, new ConfirmPhoneSubmitListener(this));
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick touches the button after the activity is destroyed.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isFastClick()) {
			return;
		}
		// This local hides the telephone field; the number typed here goes straight to
		// sendVerificationCode and the field keeps its previous value.
		String telephone;
		switch (v.getId()) {

		case R.id.tv_change_password_phone_request:
			telephone = phoneInput.getText().toString();
			if (TextUtils.isEmpty(telephone)) {
				ToastUtils.showCustomToast(this, "手机号码不能为空");
			} else if (CommonUtils.isPhoneNumber(telephone)) {
				// 发送验证码
				sendVerificationCode(telephone);
				getCodeButton.setFocusable(false);
				getCodeButton.setClickable(false);
				getCodeButton.setBackgroundResource(R.drawable.button_style_1);
				// Posting before countdownSeconds is set works because the tick runs on the main
				// looper and cannot fire before onClick returns.
				handler.postDelayed(countdownRunnable, 1000);
				countdownSeconds = 60;
				getCodeButton.setText("剩余" + countdownSeconds + "秒");
			} else {
				ToastUtils.showCustomToast(this, "请输入合法的手机号");
			}
			break;
		case R.id.rl_confirm_phone_server:
			// Opens AboutusActivity with the extras animition=false and from="service".
			Intent intent = new Intent(this, AboutusActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("from", "service");
			startActivity(intent);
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
			// The step is read from stepTwoLayout's visibility: while it is GONE, a click only
			// reveals step two and relabels the right button 完成.
			if (stepTwoLayout.getVisibility() == View.GONE) {
				// 切换到完成认证
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				setRightButton(View.VISIBLE, View.GONE, "完成");
			} else {
				String verificationCode;
				verificationCode = codeInput.getText().toString();
				// 检查验证码合法性
				if (TextUtils.isEmpty(verificationCode)) {
					ToastUtils.showCustomToast(ConfirmPhoneActivity.this,
							"请输入验证码！");
				} else {
					savedValue = verificationCode;
					checkVerificationCode(verificationCode);
				}
			}

		}

	}

	// 发送验证码
	private void sendVerificationCode(String phoneNum) {
		// A request goes out only while requesting is false, and it is set true before sending;
		// bindAccount and checkVerificationCode check and set the same flag.
		if (!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "https://api.service.example/message/sendMessages?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
			SendCodeCallBack callBack = new SendCodeCallBack(this,
					new JsonParser(), ResultBean.class, phoneNum);

			HttpRequestParams params = new HttpRequestParams(method, url,
					callBack);
			params.addBodyParameter("telphone", phoneNum);
			// Marks the SMS as a registration code, unlike the "forget" type that
			// ChangePasswordActivity sends.
			params.addBodyParameter("type", "regist");

			HttpRequest.send(params);
		}
	}

	// 绑定手机号码
	final void bindAccount(String password, String verificationCode) {
		if (!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			// Unlike the other requests here, the token travels in the POST body next to uid
			// instead of the query string; only the version is in the URL.
			String url = "https://api.service.example/v3/Kdt/bindAccount?v="
					+ UserPrefs.getVersion();
			CheckTelCallBack callBack = new CheckTelCallBack(
					ConfirmPhoneActivity.this, new JsonParser(),
					ResultBean.class);

			HttpRequestParams params = new HttpRequestParams(method, url,
					callBack);
			params.addBodyParameter("telephone", telephone);
			params.addBodyParameter("password", password);
			params.addBodyParameter("code", verificationCode);
			params.addBodyParameter("uid", UserPrefs.getUid());
			params.addBodyParameter("token", UserPrefs.getToken());
			HttpRequest.send(params);
		}
	}

	// 检查验证码
	final void checkVerificationCode(String verificationCode) {
		if (!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "https://api.service.example/userApi/CheckVcode?token="
					+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
			PersonalSettingCallBack callBack = new PersonalSettingCallBack(
					ConfirmPhoneActivity.this, new JsonParser(),
					ResultBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url,
					callBack);
			// Only the code goes in the body; the token and version are in the query string.
			params.addBodyParameter("code", verificationCode);
			HttpRequest.send(params);
		}

	}

}
