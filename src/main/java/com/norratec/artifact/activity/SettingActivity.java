/*
 * Settings screen showing the user's city and name, with rows for clearing the cache, changing
 * city or name, about, feedback, dialling the hotline, two notification switches, and logout.
 * loadData asks the server for the switch state through SettingJsonCallBack. saveNotice and logout
 * post requests and share the requesting flag, so neither can send while that flag is set, and
 * both show the progress layout. The city and name rows open child screens for a result, and
 * onActivityResult writes any non-empty returned value into the matching text view. Clearing the
 * cache is confirmed through a dialog with ClearCacheDialogListener and DismissDialogListener.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SettingJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.UserPrefs;

import java.io.File;

/**
 * 设置
 * 
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout clearCacheItem;
	private RelativeLayout cityItem;
	private RelativeLayout nameItem;
	private RelativeLayout aboutItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout callItem;
	
	RelativeLayout noticeLayout;
	private RelativeLayout noticeSwitchItem;
	private RelativeLayout bellSwitchItem;
	
	ImageView noticeSwitch;
	ImageView bellSwitch;

	private TextView nameText;
	private TextView cityText;
	LinearLayout progressLayout;
	View dividerView;
	private TextView logoutText;

	private String userName;

	/**
	 * Built from AppConstants.rootDir in initView.
	 */
	File cacheDir;

	/**
	 * Current switch states, both false at first. onClick reads them to pick the value to send.
	 */
	boolean bellEnabled=false;
	boolean noticeEnabled=false;
	
	/**
	 * Shared guard for saveNotice and logout. Set here when a request starts; this class never
	 * clears it.
	 */
	boolean requesting=false;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		setTitle("设置");
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        
		userName = getIntent().getStringExtra("name");
		
		clearCacheItem = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		cityItem = (RelativeLayout) findViewById(R.id.city_layout);
		nameItem = (RelativeLayout) findViewById(R.id.name_layout);
		aboutItem = (RelativeLayout) findViewById(R.id.about_layout);
		feedbackItem = (RelativeLayout) findViewById(R.id.feedback_layout);
		callItem = (RelativeLayout) findViewById(R.id.hotline_layout);
		
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
		noticeSwitchItem = (RelativeLayout) findViewById(R.id.notice_switch_layout);
		bellSwitchItem = (RelativeLayout) findViewById(R.id.bell_switch_layout);
		
		noticeSwitch = (ImageView) findViewById(R.id.notice_switch);
		bellSwitch = (ImageView) findViewById(R.id.bell_switch);
		
		cityText = (TextView) findViewById(R.id.city_text);
		nameText = (TextView) findViewById(R.id.name_text);
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout8);
		dividerView = findViewById(R.id.divider_view);
		logoutText = (TextView) findViewById(R.id.logout_text);
		
		LinearLayout container = (LinearLayout) findViewById(R.id.setting_container);
		// Example: a 1920-pixel screen with a 75-pixel status bar gives a minimum height of 1845.
		int minHeight = AppConstants.screenHeight - ScreenUtils.getStatusBarHeight(this);
		container.setMinimumHeight(minHeight);
		
		cityText.setText(UserPrefs.getCity());

        // The name shows only when non-empty, shortened by truncateWithEllipsis.
        if (!TextUtils.isEmpty(MyApplication.currentUser.getUsername())) {
            String username = CommonUtils.truncateWithEllipsis(MyApplication.currentUser.getUsername());
            nameText.setText(username);
        }
		cacheDir = new File(AppConstants.rootDir);

	}

	@Override
	protected void initListener() {
		cityItem.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		callItem.setOnClickListener(this);
		noticeSwitchItem.setOnClickListener(this);
		bellSwitchItem.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		requestNoticeStatus();
	}
	
	private void requestNoticeStatus(){
	    HttpMethod method = HttpMethod.POST;
        // Token and version go in the query string. The switch state comes back to
        // SettingJsonCallBack.
        final String url = "http://api.watchshop.example/setnotice/GetNoticeStatus?token="
                + UserPrefs.getToken() +"&v="+UserPrefs.getVersion();
        SettingJsonCallBack settingJsonCallBack = new SettingJsonCallBack(this, new JsonParser(), SettingJson.class);
        HttpRequestParams params = new HttpRequestParams(method, url, settingJsonCallBack);
        HttpRequest.send(params);
	}

	
	private void logout(){
        if (!requesting) {
            requesting = true;
            progressLayout.setVisibility(View.VISIBLE);

            HttpMethod method = HttpMethod.POST;
            final String url = "http://api.watchshop.example/userApi/logout?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
            LogoutCallBack logoutCallBack = new LogoutCallBack(this, new JsonParser(), ResultBean.class);
            HttpRequestParams params = new HttpRequestParams(method, url, logoutCallBack);
            HttpRequest.send(params);
        }
	}
	
	
	/**
	 * 设置开关值
	 */
	public void saveNotice(String field, String status ) {
		if (!requesting) {
            requesting = true;
            progressLayout.setVisibility(View.VISIBLE);
            
            HttpMethod method = HttpMethod.POST;
            final String url = "http://api.watchshop.example/setnotice/savenotice?token=" + UserPrefs.getToken() +"&v="+UserPrefs.getVersion() ;
            SettingCallBack settingCallBack = new SettingCallBack(this, new JsonParser(), ResultBean.class, field, status);
            HttpRequestParams params = new HttpRequestParams(method, url, settingCallBack);
            // Only the field and status go in the request body. Token and version stay in the URL.
            params.addBodyParameter("fieldName", field);
            params.addBodyParameter("status", status);
            HttpRequest.send(params);
           
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// level10 is the city screen and level11 the name screen. A null result intent or an empty
		// value leaves the old text in place.
		if (requestCode == AppConstants.level10 && data != null) {
			String cityStr = data.getStringExtra("city");
			if (!TextUtils.isEmpty(cityStr))
				cityText.setText(cityStr);
		}
		
		if (requestCode == AppConstants.level11 && data != null) {
			String nameStr = data.getStringExtra("name");
			if (!TextUtils.isEmpty(nameStr))
				nameText.setText(nameStr);
		}
	}

	public void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否清除缓存？");

		builder.setPositiveButton("是", new ClearCacheDialogListener(this));

		builder.setNegativeButton("否", new DismissDialogListener(this));

		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// One throttle check covers every row before the switch.
		if (ClickThrottle.isFastClick()) return;
		Intent intent;
        switch (v.getId()) {
		case R.id.clear_cache_layout:
			showClearCacheDialog();
			break;
		case R.id.city_layout:
			intent = new Intent(this, SelectCityActivity.class);
			// Makes SelectCityActivity show its close button.
			intent.putExtra("fromCenter", true);
			intent.putExtra("from", "center");
			intent.putExtra("animition", false);
			startActivityForResult(intent, AppConstants.level10);
			break;
		case R.id.name_layout:
			intent = new Intent(this, ChangeNameActivity.class);
			intent.putExtra("name", MyApplication.currentUser.getUsername());
			intent.putExtra("animition", false);
			startActivityForResult(intent, AppConstants.level11);
			break;
		case R.id.notice_switch_layout:
			// Sends the opposite of the current state. Notice uses "0" when it is on and "1" when
			// it is off, and bell uses "2" when it is on and "1" when it is off.
			if (noticeEnabled) {
				saveNotice("turn_notice", "0");
			} else {
				saveNotice("turn_notice", "1");
			}
			break;
		case R.id.bell_switch_layout:
			if (bellEnabled) {
				saveNotice("turn_bell", "2");
			} else {
				saveNotice("turn_bell", "1");
			}
			break;
		case R.id.about_layout:
		    intent = new Intent(this, AboutusActivity.class);
		    intent.putExtra("from", "aboutus");
		    intent.putExtra("animition", false);
		    startActivity(intent);
			break;
		case R.id.feedback_layout:
		    intent = new Intent(this, FeedbackActivity.class);
		    intent.putExtra("animition", false);
		    startActivity(intent);
			break;
		case R.id.hotline_layout:
			// ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
			intent.putExtra("animition", false);
			startActivity(intent);
			break;
		case R.id.logout_text:
			// The event is logged before the logout request, even if logout then ignores the click
			// because another request is pending.
			LogReporter.sendEventLog(null, 2, "005", null, "0105007");
			logout();
			break;
		}
	}
}
