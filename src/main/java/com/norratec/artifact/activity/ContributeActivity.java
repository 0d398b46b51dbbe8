/*
 * Lets the user submit a URL as a contribution: the left navigation button reads the text field
 * and, when it is not empty, passes it to submitUrl. submitUrl shows progressLayout and posts the
 * url body field to the contribute endpoint with the token and version in the query, handing the
 * reply to ContributeCallBack. While requesting is true, a further submit only shows a 正在提交 toast.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

public class ContributeActivity extends BaseActivity {

	private TextView submitButton;
	EditText urlInput;
	LinearLayout progressLayout;

	// 是否已经请求了网络
	boolean requesting = false;

	@Override
	public int getLayoutId() {
		// Reuses the feedback layout; its et_fb_content field holds the URL.
		return R.layout.activity_feedback;
	}

	@Override
	protected void initView() {
		setTitle("投稿");
		// The left navigation view is the only one of the three made visible, and it acts as the
		// submit button.
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		submitButton = (TextView) findViewById(R.id.tv_navigation_left);
		urlInput = (EditText) findViewById(R.id.et_fb_content);
		progressLayout = (LinearLayout) findViewById(R.id.lin_progress);
	}

	@Override
	protected void initListener() {
		submitButton.setOnClickListener(new OnSubmitListener());
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	// 提交投稿地址
	void submitUrl(String url) {
		// A second submit while requesting is true only shows a toast; no new request is sent.
		if (requesting) {
			ToastUtils.showCustomToast(this, "正在提交");
			return;
		}
		requesting = true;
		progressLayout.setVisibility(View.VISIBLE);
		HttpMethod method = HttpMethod.POST;
		String completeUrl = "https://api.service.example/contribute/urlSave?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		ContributeCallBack callBack = new ContributeCallBack(this,
				new JsonParser(), ResultBean.class);

		HttpRequestParams params = new HttpRequestParams(method, completeUrl,
				callBack);
		params.addBodyParameter("url", url);

		HttpRequest.send(params);
	}

	class OnSubmitListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String contributeUrl = urlInput.getText().toString();
			// An empty field shows a prompt and sends nothing; whitespace-only text is not empty
			// to TextUtils.isEmpty, so it is submitted.
			if (TextUtils.isEmpty(contributeUrl)) {
				ToastUtils.showCustomToast(ContributeActivity.this,
						"请输入您要投稿的地址");
				return;
			} else {
				submitUrl(contributeUrl);
			}

		}

	}
}
