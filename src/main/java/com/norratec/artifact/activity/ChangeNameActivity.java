/*
 * Edits the user's nickname. initView fills the edit box with the name from the intent, shortened
 * by CommonUtils.truncateToBytes. NameLengthFilter limits input and ChangeNameClickListener
 * handles the confirm button. updateNickname posts the new name, and ChangeNameCallback receives
 * the parsed ResultBean.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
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
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

public class ChangeNameActivity extends BaseActivity {
	EditText nameEdit;
	private TextView confirmButton;

	String oldName;
	boolean isDirty = false;
	/**
	 * Set when a request is sent and checked before sending another, so only one update runs at a
	 * time.
	 */
	boolean isUpdating = false;
	LinearLayout loadingLayout;
	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_change_nickname;
	}

	@Override
	protected void initView() {
		setTitle("修改昵称");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		oldName = getIntent().getStringExtra("name");
		nameEdit = (EditText) findViewById(R.id.changeNameEdit);
		confirmButton = (TextView) findViewById(R.id.changeNameBtn);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout4);
		String name = oldName;
		name = CommonUtils.truncateToBytes(name);
		nameEdit.setText(name);
		// Places the cursor after the pre-filled name.
		nameEdit.setSelection(nameEdit.getText().length());
	}

	@Override
	protected void initListener() {
		confirmButton.setOnClickListener(new ChangeNameClickListener(this));
		NameLengthFilter filter = new NameLengthFilter(this);
		nameEdit.setFilters(new InputFilter[] {filter});
	}

	@Override
	protected void loadData() {

	}

	// 更新昵称
	void updateNickname(String name) {
		// A call while a request is pending only shows a toast and sends nothing.
		if (isUpdating) {
			ToastUtils.showCustomToast(this,"正在修改");
			return;
		}
		isUpdating = true;
		loadingLayout.setVisibility(View.VISIBLE);
		final String newName = name;
		String url = "http://api.watchapp.example/userApi/updateUserName?token=" + UserPrefs.getToken() + "&v="
			+ UserPrefs.getVersion();
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				url, new ChangeNameCallback(this,
						new JsonParser(), ResultBean.class,newName));
		// The token and version go in the query string, and the nickname goes in the POST body.
		params.addBodyParameter("nickname", newName);
		HttpRequest.send(params);
	}
}
