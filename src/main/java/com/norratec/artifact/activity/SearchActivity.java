/*
 * Lets the user type a search, opens the results screen, and keeps a most-recent-first keyword
 * history in preferences under "search_history". loadData reads the stored string, splits it on
 * "&" into historyItems and binds that list to a HistoryAdapter. addHistory moves or inserts an
 * entry at the front, dropping the last entry once the list holds 50. saveHistory writes the list
 * back as one joined string. Input, clearing, camera and history taps are handled by listener
 * objects, each built with this activity.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends BaseActivity{
	EditText searchEdit;
	ListView historyList;
	RelativeLayout clearInputLayout;
	ArrayList<String> historyItems;
	HistoryAdapter historyAdapter;
	private ImageView closeButton;
	RelativeLayout cameraLayout;
	private TextView clearHistoryView;
	private final int maxHistorySize = 50;
	private final String separator = "&";
	
	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initView() {
		View footerView = View.inflate(this, R.layout.footer_layout, null);
		clearHistoryView = (TextView) footerView.findViewById(R.id.clear_history_text);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		historyList = (ListView) findViewById(R.id.history_list);
		clearInputLayout = (RelativeLayout) findViewById(R.id.history_layout);
		cameraLayout = (RelativeLayout) findViewById(R.id.search_layout);
		closeButton = (ImageView) findViewById(R.id.button_clear);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		clearInputLayout.setVisibility(View.GONE);
		cameraLayout.setVisibility(View.VISIBLE);
		// The footer is added before any adapter is set, which older Android versions require for
		// ListView footers.
		historyList.addFooterView(footerView);
		searchEdit.requestFocus();
	}

	@Override
	protected void initListener() {
		clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
		closeButton.setOnClickListener(new SearchCloseClickListener(this));
		clearInputLayout.setOnClickListener(new ClearInputClickListener(this));
		cameraLayout.setOnClickListener(new CameraSearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchInputWatcher(this));
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void loadData() {
		// loadHistory appends to historyItems, so it relies on starting from this new, empty list.
		historyItems = new ArrayList<String>();
		loadHistory();
	}
	

	protected void loadHistory() {
		String history = PreferencesUtils.getString("search_history",
		"");
		// With nothing stored, the list keeps the visibility the layout gave it. A value of only
		// separators, such as "&&", splits to an empty array and hides the list.
		if (!TextUtils.isEmpty(history)) {
			String[] historys = history.split(separator);
			if (historys != null) {
				historyItems.addAll(Arrays.asList(historys));
					if (historyItems.isEmpty()) {
						historyList.setVisibility(View.GONE);
					} else {
						historyList.setVisibility(View.VISIBLE);
						if (historyAdapter == null) {
							historyAdapter = new HistoryAdapter(this, this,
									historyItems);
							historyList.setAdapter(historyAdapter);
						} else {
							historyAdapter.notifyDataSetChanged();
						}
					}
				}
		}

	}

	void searchKey(String keyword){
		Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
		intent.putExtra("animition", false);
		intent.putExtra("keyword", keyword);
		intent.putExtra("referrer", "008");
		startActivity(intent);
		// History is saved after the result screen starts; this method does not add the keyword
		// itself.
		saveHistory();
	}
	
	final void addHistory(String history){
		if (historyItems != null) {
			// At 50 or more entries the last, oldest one is removed before the duplicate check.
			if (historyItems.size() >= maxHistorySize) {
				historyItems.remove(historyItems.size() - 1);
			}
			// A keyword already present is moved to the front and saved, so ["b","a"] plus "a"
			// gives ["a","b"]. This path notifies historyAdapter without a null check, so an
			// adapter must already exist.
			for (int i = 0; i < historyItems.size(); ++i) {
				if (historyItems.get(i).equals(history)) {
					historyItems.remove(i);
					historyItems.add(0, history);
					historyAdapter.notifyDataSetChanged();
					saveHistory();
					return;
				}
			}
			historyItems.add(0, history);
		} else {
			historyItems = new ArrayList<String>();
			historyItems.add(0, history);
		}
		if (historyItems.size() == 0) {
			historyList.setVisibility(View.GONE);
		} else {
			historyList.setVisibility(View.VISIBLE);
			// The first entry creates and binds the adapter; later changes only notify it.
			if (historyAdapter == null) {
				historyAdapter = new HistoryAdapter(this, this,historyItems);
				historyList.setAdapter(historyAdapter);
			} else {
				historyAdapter.notifyDataSetChanged();
			}
		}
		saveHistory();
	}

	// Saves the search history to preferences, joined by the separator.
	final void saveHistory(){
		// Entries are joined with no trailing separator, so ["a","b"] becomes "a&b"; an empty or
		// null list stores an empty string.
		StringBuilder builder = new StringBuilder();
		if (historyItems != null) {
			for (int i = 0; i < historyItems.size(); ++i) {
				builder.append(historyItems.get(i));
				if (i != historyItems.size() - 1) {
					builder.append(separator);
				}
			}
		}
		PreferencesUtils.putString("search_history", builder.toString());
	}
	
	// Hides the soft keyboard.
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
			INPUT_METHOD_SERVICE);
		// Uses the search field's window token, so searchEdit must already be bound by initView.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
}
