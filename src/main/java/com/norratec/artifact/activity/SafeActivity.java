/*
 * Shows the account-and-security screen from activity_safe and its title, and opens the
 * change-password flow when the account row is tapped.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;

/**
 * 账号与安全
 */
public class SafeActivity extends BaseActivity {

	private RelativeLayout accountSafeLayout ;

	@Override
	public int getLayoutId() {
		return R.layout.activity_safe;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
		setTitle("账号安全");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		
		accountSafeLayout = (RelativeLayout) findViewById(R.id.account_safe_layout);
	}

	@Override
	protected void initListener() {
		// accountSafeLayout is assigned in initView, so this relies on initView having run first.
		accountSafeLayout.setOnClickListener(new OpenChangePasswordClickListener(this));
	}

	@Override
	protected void loadData() {

	}

}
