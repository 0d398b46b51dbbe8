/*
 * Runs the login screen. It validates a phone number and password and posts them to the login
 * endpoint, or it starts ShareSDK authorization for WeChat, QQ or Weibo through one shared
 * listener. login and loginWithThirdParty share the loggingIn guard and both show loadingLayout
 * before sending; the parsed responses go to callback classes that hold this activity. initView
 * must run before initListener, because the listeners are attached to the views it looks up. When
 * the screen started for a result here returns the expected code, onActivityResult turns the
 * "from" extra into a result code for the caller and finishes.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ThirdLoginJson;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.AppUtils;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEdit;
	private EditText passwordEdit;
	private TextView forgetPasswordText;
	private TextView registerText;
	private TextView loginButton;
	private RelativeLayout wechatLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout weiboLayout;
	
	/**
	 * Shown by every login request and platform tap. The only place this class hides it is
	 * onResume, after the WeChat flow.
	 */
	LinearLayout loadingLayout;
	private String pageName = "";
	
	/**
	 * One ThirdLoginListener is created in initView and attached to whichever of the three
	 * platforms is tapped, just before showUser.
	 */
	private PlatformActionListener authListener;
	/**
	 * Set to true by each platform button. Nothing in this class sets it back to false.
	 */
	boolean thirdPartyLogin;
	
	/**
	 * The "from" extra read in initView. It selects the result code in onActivityResult; if it is
	 * null or unrecognized, the activity finishes without setting a result.
	 */
	String fromPage;
	/**
	 * Set to true before each login request and checked by both login paths. This class never
	 * clears it, so a second attempt only works if something outside these methods resets it.
	 */
	boolean loggingIn = false;
	
	/**
	 * pendingAuthReset:从微信授权返回时是否需要隐藏加载布局
	 */
	private boolean pendingAuthReset = false;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}
	
	@Override
	protected void initView() {
		setTitle("登录");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		fromPage = getIntent().getStringExtra("from");
		
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_text);
		registerText = (TextView) findViewById(R.id.register_text);
		loginButton = (TextView) findViewById(R.id.login_button);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
		qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
		weiboLayout = (RelativeLayout) findViewById(R.id.wei_bo_layout);
		
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout5);
		
		ShareSDK.initSDK(this);
		
		authListener = new ThirdLoginListener(this);
	}

	@Override
	protected void initListener() {
		forgetPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
	}

	@Override
	protected void loadData() {

	}

	/**
	 * Created during construction and bound to this activity.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * 登录
	 * @param username 用户名
	 * @param password 密码
	 */
	private void login(String username, String password) {
		// A tap while a request is pending only shows a toast; no second request is sent.
		if (loggingIn) {
			ToastUtils.showCustomToast(LoginActivity.this, "正在登录");
			return;
		}
		loggingIn = true;
		loadingLayout.setVisibility(View.VISIBLE);
		
		HttpMethod method = HttpMethod.POST;
		// Token and version go in the query string, and the credentials go in the POST body.
		// JsonParser maps the reply onto ResultBean for LoginCallback.
		String url = "http://api.service.example/userApi/login?token=" + UserPrefs.getToken() 
				+ "&v=" + UserPrefs.getVersion();
		JsonParser parser = new JsonParser();
		Class<?> clazz = ResultBean.class;
		LoginCallback callback = new LoginCallback(this, parser, clazz);
		HttpRequestParams requestParams = new HttpRequestParams(method, url, callback);
		requestParams.addBodyParameter("username", username);
		requestParams.addBodyParameter("password", password);
		HttpRequest.send(requestParams);
	}
	
	/**
	 * 第三方登录
	 */
	void loginWithThirdParty(Map<String, String> map) {	
		if (loggingIn) {
			ToastUtils.showCustomToast(LoginActivity.this, "正在登录");
			return;
		}
		loggingIn = true;
		loadingLayout.setVisibility(View.VISIBLE);
		
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.service.example/v3/oauth/login?token=" 
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		JsonParser parser = new JsonParser();
		Class<?> clazz = ThirdLoginJson.class;
		ThirdLoginCallback callback = new ThirdLoginCallback(this, parser, clazz);
		// Fields are copied from the map by fixed keys: name, sex, type and openid.
		HttpRequestParams requestParams = new HttpRequestParams(method, url, callback);		
		requestParams.addBodyParameter("name", map.get("name"));
		requestParams.addBodyParameter("sex", map.get("sex"));
		requestParams.addBodyParameter("type", map.get("type"));
		requestParams.addBodyParameter("openid", map.get("openid"));
		// An empty or absent avatar leaves the parameter out of the body entirely.
		if (!TextUtils.isEmpty(map.get("avatar"))) {
			requestParams.addBodyParameter("avatar", map.get("avatar"));
		}
		
		HttpRequest.send(requestParams);
	}
	
	/**
	 * 获取用户信息
	 */
	final void requestUserInfo(){
		// Sends no body parameters, so the stored token alone identifies the user. The reply is
		// parsed as UserInfoBean.
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.service.example/userApi/getCurrUserInfo?token=" + UserPrefs.getToken() 
				+ "&v=" + UserPrefs.getVersion();
		JsonParser parser = new JsonParser();
		Class<?> clazz = UserInfoBean.class;
		LoginCallBack callBack = new LoginCallBack(this, parser, clazz);
		HttpRequestParams requestparams = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(requestparams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only when the request code is the one the register button uses and the result
		// code is level13. The intent that started this screen is reused as the reply.
		if (requestCode == AppConstants.level12 && resultCode == AppConstants.level13) {
			Intent intent = getIntent();
			intent.putExtra("animition", false);
			if (fromPage != null && "center".equals(fromPage)) {
				setResult(AppConstants.level9, intent);
			} else if (fromPage != null && "detail".equals(fromPage)) {
				setResult(AppConstants.level2, intent);
			} else if (fromPage != null && "square".equals(fromPage)) {
				// "square" and "share" also get login_result=success, in addition to their own
				// result codes.
				intent.putExtra("login_result", "success");
				setResult(AppConstants.level4, intent);
			} else if (fromPage != null && "share".equals(fromPage)) {
				intent.putExtra("login_result", "success");
				setResult(AppConstants.level17, intent);
			} else if (fromPage != null && "contribute".equals(fromPage)) {
				setResult(AppConstants.level26, intent);
			} else if (fromPage != null 
					&& ("center_youzan".equals(fromPage) || "home_youzan".equals(fromPage)) 
					|| "info_youzan".equals(fromPage)) {
				setResult(AppConstants.level20, intent);
			} else if (fromPage != null && "brand_detail".equals(fromPage)) {
				setResult(AppConstants.level28, intent);
			} else if (fromPage != null && "feed_list".equals(fromPage)) {
				setResult(AppConstants.level32, intent);
			} else if (fromPage != null && "info_detail".equals(fromPage)) {
				setResult(AppConstants.level43, intent);
			}
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// The throttle drops rapid repeat taps on every button, before any validation runs.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.forget_password_text:
				//忘记密码
				Intent intent = new Intent(this, ChangePasswordActivity.class);
				intent.putExtra("animition", false);
				intent.putExtra("tag", "forget");
				startActivity(intent);
				break;
				
			case R.id.register_text:
				//立即注册
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				registerIntent.putExtra("animition", false);
				startActivityForResult(registerIntent, AppConstants.level12);
				LogReporter.sendEventLog(pageName, 2, "009", null, "0109005");
				break;
				
			case R.id.login_button:
				//登录
				String username = usernameEdit.getText().toString();
				// Checks run in order: empty username, phone-number format, empty password, then
				// isValidPassword, whose toast says 6 to 16 characters. The first failure shows
				// its toast and stops without a request.
				if (TextUtils.isEmpty(username)) {
					ToastUtils.showCustomToast(LoginActivity.this, "用户名不能为空");
					break;
				}
				if (!CommonUtils.isPhoneNumber(username)) {
					ToastUtils.showCustomToast(LoginActivity.this, "请输入合法的手机号");
					break;
				}
				
				String password = passwordEdit.getText().toString();
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showCustomToast(LoginActivity.this, "密码不能为空");
					break;
				}
				if (!CommonUtils.isValidPassword(password)) {
					ToastUtils.showCustomToast(LoginActivity.this, "密码为6~16位");
					break;
				}
				
				//发起登录请求
				login(username, password);
				// The event is logged even when login returned early because a request was already
				// in flight.
				LogReporter.sendEventLog(pageName, 2, "009", null, "0109001");
				break;
				
			case R.id.wechat_layout:
				//微信登录
				if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
					ToastUtils.showLongMessage(this, "请先安装微信");
					break;
				}
				LogReporter.sendEventLog(pageName, 2, "009", null, "0109002");
				thirdPartyLogin = true;
				// Only WeChat sets this flag. When the activity resumes after the WeChat screen,
				// onResume hides the loading layout and clears the flag.
				pendingAuthReset = true;
				loadingLayout.setVisibility(View.VISIBLE);
				
				Platform pwechat = ShareSDK.getPlatform(this, Wechat.NAME);
			    // Any stored authorization is removed first, so every tap asks the user to
			    // authorize again instead of reusing a cached account.
			    if (pwechat.isAuthValid()) {
			        pwechat.removeAccount();
			    }
			    
			    pwechat.setPlatformActionListener(authListener);
			    pwechat.showUser(null);
				
				break;
				
			case R.id.qq_layout:
				//QQ登录
				LogReporter.sendEventLog(pageName, 2, "009", null, "0109003");
				thirdPartyLogin = true;
				loadingLayout.setVisibility(View.VISIBLE);
				
				Platform pqq = ShareSDK.getPlatform(this, QQ.NAME);
				if (pqq.isAuthValid()) {
					pqq.removeAccount();
				}	
				
				pqq.setPlatformActionListener(authListener);
				pqq.showUser(null);
				
				break;
				
			case R.id.wei_bo_layout:
				//微博登录
				LogReporter.sendEventLog(pageName, 2, "009", null, "0109004");
				thirdPartyLogin = true;
				loadingLayout.setVisibility(View.VISIBLE);
				
				Platform pweibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				if (pweibo.isAuthValid()) {
					pweibo.removeAccount();
				}
				// Weibo alone is configured with SSOSetting(false) before showUser.
				pweibo.SSOSetting(false);
				
				pweibo.setPlatformActionListener(authListener);
				pweibo.showUser(null);
				break;
				
			default:
				break;
		}
	}
	
    @Override
    public void onResume() {
    	super.onResume();
        //从微信授权界面返回后隐藏加载布局
        if (pendingAuthReset) {
            loadingLayout.setVisibility(View.GONE);
            pendingAuthReset = false;
        }
    }
	
}
