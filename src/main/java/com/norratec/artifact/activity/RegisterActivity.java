/*
 * Runs a phone-number registration screen in two panels, with only the first shown at start.
 * Tapping the send-code button checks the number, posts an SMS-code request and starts a 60-second
 * button lockout driven by countdownTask on handler. The three request methods (sending the code,
 * checking it, registering) share the requesting flag, so while it is true a further call to any
 * of them sends nothing. Each one posts form parameters to an endpoint whose query carries the
 * stored token and version, and gives the JSON reply to its own callback, parsed as ResultBean.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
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
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout stepOneLayout;
	RelativeLayout stepTwoLayout;
	private RelativeLayout aboutLayout;
	private EditText phoneEdit;
	EditText nicknameEdit, codeEdit, passwordEdit;
	TextView sendCodeButton;
	LinearLayout progressLayout;
	/**
	 * Each of the three requests sets this to true as it starts, and nothing in this class sets it
	 * back to false.
	 */
	boolean requesting = false;
	boolean codeSent = false;
	boolean verified = false;

	/**
	 * Seconds left in the send-code lockout, set to 60 when a code is requested.
	 */
	int countdown;
	Handler handler = new Handler();
	/**
	 * doRegister sends username as the account name, and nothing in this class assigns it.
	 */
	String verifyCode, username;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_register;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initView() {
		setTitle("注册");
		setRightButton(View.GONE, 0, "下一步");
		stepOneLayout = (LinearLayout) findViewById(R.id.option_layout);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.code_layout);
		phoneEdit = (EditText) findViewById(R.id.phone_text);
		codeEdit = (EditText) findViewById(R.id.password_text);
		nicknameEdit = (EditText) findViewById(R.id.nickname_text);
		passwordEdit = (EditText) findViewById(R.id.code_text);
		sendCodeButton = (TextView) findViewById(R.id.send_code_text);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout);
		// Registration starts on the first panel, with the code panel hidden.
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout.setVisibility(View.GONE);
		LogReporter.sendPageViewLog("009", "017", null);
	}

	@Override
	protected void initListener() {
		sendCodeButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		InputFilter filter = new NicknameFilter(this);
		// setFilters replaces the field's whole filter array, so NicknameFilter is the only filter
		// on the nickname input.
		nicknameEdit.setFilters(new InputFilter[]{filter});
		// Submission goes through RegisterSubmitClickListener, passed as the third title-bar
		// listener; the other two are null.
		setTitleBarListeners(null, null, new RegisterSubmitClickListener(this));
	}

	@Override
	protected void loadData() {}

	@Override
	public void onClick(View v) {
		// Taps that ClickThrottle.isFastClick flags are dropped before either branch runs.
		if(ClickThrottle.isFastClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.send_code_text:
				String phoneNumber = phoneEdit.getText().toString();
				
				// An empty number, or one that CommonUtils.isPhoneNumber rejects, stops here with
				// a toast. No request is sent and the button stays enabled.
				if(TextUtils.isEmpty(phoneNumber)){
					ToastUtils.showCustomToast(this, "手机号码不能为空");
					return ;
				}
				if (!CommonUtils.isPhoneNumber(phoneNumber)) {
					ToastUtils.showCustomToast(this, "请输入合法的手机号");
					return;
				}
				
				sendSmsCode(phoneNumber);
				// The button is made unclickable and greyed for the lockout. Setting countdown
				// after posting the task still works, because the task first runs a second later
				// through the handler on this same thread.
				sendCodeButton.setFocusable(false);
				sendCodeButton.setClickable(false);
				sendCodeButton.setBackgroundResource(R.drawable.round_blue_gray_corner_wipe_big);
				handler.postDelayed(countdownTask, 1000);
				countdown = 60;
				sendCodeButton.setText("剩余" +countdown+"秒");
				break;
				
			case R.id.about_layout:
				Intent intent = new Intent(this,AboutusActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("from", "service");
				startActivity(intent);
				break;
	
			default:
				break;
		}
	}

	Runnable countdownTask = new CountdownRunnable3(this);

	@Override
	protected void onDestroy() {
		// Removing the pending countdown task keeps it from running after the activity is
		// destroyed.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	
	private void sendSmsCode(String telephone) {
		// While an earlier request is still marked in progress, this call does nothing, so the
		// code is not requested twice.
		if(!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.tryon.example/message/sendMessages?token=" + UserPrefs.getToken()+"&v="+UserPrefs.getVersion();
			SendCodeCallback2 callback = new SendCodeCallback2(this,new JsonParser(),ResultBean.class,telephone);
			HttpRequestParams params = new HttpRequestParams(method, url, callback);
			// The number travels in the form body as "telphone", and type "regist" marks the
			// request as a registration code.
			params.addBodyParameter("telphone", telephone);
			params.addBodyParameter("type", "regist");
			HttpRequest.send(params);
		}
	}
	
	final void checkVerifyCode(String code) {
		if(!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.tryon.example/userApi/CheckVcode?token=" + UserPrefs.getToken()+"&v="+UserPrefs.getVersion();
			PersonalInfoCallback callback = new PersonalInfoCallback(this,new JsonParser(),ResultBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url, callback);
			// Only the entered code is posted; the phone number is not sent again here.
			params.addBodyParameter("code", code);
			HttpRequest.send(params);
		}
	}
	
	void doRegister(String nickname, String password, String messageauth) {
		if(!requesting) {
			requesting = true;
			progressLayout.setVisibility(View.VISIBLE);
			HttpMethod method = HttpMethod.POST;
			String url = "http://api.tryon.example/userApi/register?token=" + UserPrefs.getToken()+"&v="+UserPrefs.getVersion();
			RegisterCallback callback = new RegisterCallback(this,new JsonParser(),ResultBean.class);
			HttpRequestParams params = new HttpRequestParams(method, url, callback);
			// The account name comes from the username field rather than a parameter, while the
			// other three values come from the arguments.
			params.addBodyParameter("username", username);
			params.addBodyParameter("nickname", nickname);
			params.addBodyParameter("password", password);
			params.addBodyParameter("messageauth", messageauth);
			HttpRequest.send(params);
		}
	}
}
