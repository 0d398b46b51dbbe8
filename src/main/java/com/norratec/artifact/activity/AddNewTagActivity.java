/*
 * Shows a tag entry screen with a text box, a clear icon, a cancel view and a confirm layout, each
 * wired in initListener to a listener object built with this activity. Nothing is loaded or
 * requested here, and initView must run before initListener and hideKeyboard, since both use the
 * views it looks up.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;

public class AddNewTagActivity extends BaseActivity {
	
	ImageView ivClose;
	EditText searchInput;
	private TextView cancelView;
	TextView tipView;
	RelativeLayout searchLayout;
	
	/**
	 * Hides the soft keyboard through searchInput's window token; flag 0 adds no extra hide
	 * conditions.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_new_tag;
	}

	@Override
	protected void initView() {
		
		ivClose = (ImageView)findViewById(R.id.iv_close);
		searchInput = (EditText)findViewById(R.id.tag_input);
		tipView = (TextView) findViewById(R.id.tip_view);
		cancelView = (TextView) findViewById(R.id.tag_cancel);
		searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
	}

	@Override
	protected void initListener() {
		ivClose.setOnClickListener(new AddNewTagClearListener(this));
		cancelView.setOnClickListener(new AddNewTagCancelListener(this));
		searchInput.addTextChangedListener(new AddNewTagTextWatcher(this));
		searchLayout.setOnClickListener(new AddNewTagConfirmListener(this));
		
		// setFilters replaces any existing filters, leaving AddNewTagLengthFilter as the only one
		// on the text box.
		InputFilter filter = new AddNewTagLengthFilter(this);
		searchInput.setFilters(new InputFilter[] { filter });
	}

	@Override
	protected void loadData() {

	}

}
