/*
 * Lets the user pick one brand from a list the caller passes in, and returns the choice as the
 * activity result. The caller supplies the current brandId, the index letters and the Content list
 * as intent extras. initView reads these extras and sets up the views, initListener attaches the
 * handlers, and loadData sorts the list, builds the adapter and gives the letters to the side
 * index bar. A chosen brand is returned as selectId and selectName with RESULT_OK, and an empty id
 * with the name 全部 means no brand restriction. A floating letter hint is added directly to the
 * WindowManager in initView and removed in onDestroy.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.MyAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.mview.SideBar;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.PinyinComparator;

import java.util.Collections;
import java.util.List;

public class ChooseConditionBrandActivity extends BaseActivity implements
		OnClickListener {
	private SlideMenu slideMenu;
	/** 取消黑色背景 */
	private ImageView image_view;
	/** 点击取消选择条件 */
	private RelativeLayout clearConditionLayout;
	/** 列表 */
	private ListView mListView;
	/** 点击取消选择条件文字 */
	private TextView view_cancel_image;
	/** 不限 */
	private TextView view_all;
	/** 选择后的品牌id */
	private String brandId;
	/** 右侧索引条 */
	private SideBar indexBar;
	/** 下标数组 */
	private List<String> letters;
	/** 数据列表 */
	private List<Content> list;
	/**
	 * Created in loadData. onClick uses it without a null check, so loadData must run before the
	 * cancel text can be tapped.
	 */
	private MyAdapter adapter;
	/** 是否清除选择 */
	private boolean isClear;
	/** 索引提示浮层 */
	private TextView mDialogText;

	@Override
	public int getLayoutId() {
		return R.layout.choose_brand_popwindow;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		Intent intent = getIntent();
		brandId = intent.getStringExtra("brandId");
		// Unchecked casts, so the caller must put serializable lists of String and Content under
		// these keys.
		letters = (List<String>) intent.getSerializableExtra("letters");
		list = (List<Content>) intent.getSerializableExtra("list");
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		image_view = (ImageView) findViewById(R.id.image_view);
		clearConditionLayout = (RelativeLayout) findViewById(R.id.view_condition_head);
		initClearConditionLayout();
		RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
		LayoutParams params = centerLayout.getLayoutParams();
		// Collapses the center layout to zero width, whereas the series screen sizes it to leave a
		// slot on the right.
		params.width = 0;
		centerLayout.setLayoutParams(params);
		setTitle("选表");
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(View.VISIBLE, View.GONE, 0);
		// If the selection was cleared, the left title button reports "no brand" before closing;
		// otherwise it finishes without a result, so the caller sees RESULT_CANCELED.
		setTitleBarListeners(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClear) {
					Intent intent = new Intent();
					intent.putExtra("selectId", "");
					intent.putExtra("selectName", "全部");
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		}, null, null);
		view_cancel_image = (TextView) findViewById(R.id.view_cancel_image);
		view_all = (TextView) findViewById(R.id.view_all);
		mListView = (ListView) findViewById(R.id.choose_watchlist);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		// Inflated with no parent because it lives in its own window rather than in this layout,
		// which is why the lint warning is suppressed.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The window is not focusable and not touchable, so the hint never takes input from the
		// list or the side bar beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);
		// Stays hidden until loadData finds at least one letter.
		indexBar.setVisibility(View.GONE);
	}

	private void initClearConditionLayout() {
		// Shows the clear-selection header only while a brand is selected; a null or empty brandId
		// hides it.
		if (TextUtils.isEmpty(brandId)) {
			clearConditionLayout.setVisibility(View.GONE);
		} else {
			clearConditionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListener() {
		view_cancel_image.setOnClickListener(this);
		view_all.setOnClickListener(this);
		image_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row whose Content has no brand is ignored and the screen stays open; a brand
				// row returns its id and name.
				Content content = (Content) mListView.getAdapter().getItem(
						position);
				BrandBean brand = content.getBrand();
				if (brand != null) {
					Intent intent = new Intent();
					intent.putExtra("selectId", brand.getBrand_id());
					intent.putExtra("selectName", brand.getBrand_name());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void initData(Bundle outState) {
	}

	@Override
	protected void loadData() {
		// 数据压入ListView
		Collections.sort(list, new PinyinComparator());
		// The list is sorted in place before the adapter wraps it, so rows follow PinyinComparator
		// order, and brandId lets the adapter mark the current choice.
		adapter = new MyAdapter(this, list, true);
		adapter.setSelectId(brandId);
		mListView.setAdapter(adapter);
		// indexBar设置list
		indexBar.setListView(mListView);
		// Only the first char of each letter string is kept, so every entry must be non-empty; for
		// example, ["A","B"] becomes {'A','B'}.
		char[] letter = new char[letters.size()];
		for (int i = 0; i < letters.size(); i++)
			letter[i] = letters.get(i).charAt(0);
		// 初始化data
		indexBar.changeLetter(letter);
		if (letter.length > 0) {
			indexBar.setVisibility(View.VISIBLE);
		}
	}

	public void openMenu() {
		// Toggles the slide menu. From the main screen it opens the menu and shows the dark
		// overlay; otherwise it closes the menu and hides the overlay, so tapping the overlay
		// closes an open menu.
		if (slideMenu.isMainScreenShowing()) {
			slideMenu.openMenu();
			image_view.setVisibility(View.VISIBLE);
		} else {
			slideMenu.closeMenu();
			image_view.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isClicked = false;
		// Only the first back key-down is handled here. With the menu open, back closes the menu
		// and consumes the key. On the main screen, a cleared selection is first returned as "no
		// brand", and the event then still goes on to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!slideMenu.isMainScreenShowing()) {
				openMenu();
				isClicked = true;
			} else {
				if (isClear) {
					Intent intent = new Intent();
					intent.putExtra("selectId", "");
					intent.putExtra("selectName", "全部");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				isClicked = super.dispatchKeyEvent(event);
			}
		} else {
			isClicked = super.dispatchKeyEvent(event);
		}
		return isClicked;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_cancel_image:
			// Clearing unmarks the row and empties brandId, which hides the clear header; the
			// cleared state is reported only when the user leaves with back.
			adapter.setSelectId(null);
			adapter.notifyDataSetChanged();
			isClear = true;
			brandId = "";
			initClearConditionLayout();
			break;
		case R.id.view_all:
			// "Any brand" returns at once, whatever isClear holds.
			Intent intent = new Intent();
			intent.putExtra("selectId", "");
			intent.putExtra("selectName", "全部");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The hint was added to the WindowManager directly, so it must be removed here or its
		// window outlives the activity. Nulling it stops a second call from removing it again.
		if (mDialogText != null) {
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.removeViewImmediate(mDialogText);
			mDialogText = null;
		}
		super.onDestroy();
	}
}
