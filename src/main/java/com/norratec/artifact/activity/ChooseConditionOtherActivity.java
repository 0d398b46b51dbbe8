/*
 * Lets the user pick one property value from a list the caller passes in, and returns it as the
 * activity result in the same form as the brand and series screens. The caller supplies the
 * selected propId and the PropValue list as intent extras. initView reads them, initListener wires
 * the clicks, and loadData builds the adapter with propId marked. Picking a row and clearing the
 * selection each log analytics events to both ConstantData.postCountData and MobclickAgent before
 * acting.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.PropValueAdapter;
import com.norratec.artifact.bean.PropValue;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.ConstantData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseConditionOtherActivity extends BaseActivity implements
		OnClickListener {
	/** 设置其他条件 */
	private SlideMenu slideMenu;
	/** 取消黑色背景 */
	private ImageView image_view;
	/** 列表 */
	private ListView mListView;
	/** 点击取消选择条件文字 */
	private TextView view_cancel_image;
	/** 不限 */
	private TextView view_all;
	/** 选择后属性id */
	private String propId;
	/** 数据列表 */
	private List<PropValue> list;
	private PropValueAdapter adapter;
	/** 是否清除选择 */
	private boolean isClear;

	@Override
	public int getLayoutId() {
		return R.layout.choose_series_popwindow;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		Intent intent = getIntent();
		propId = intent.getStringExtra("propId");
		// Unchecked cast, so the caller must pass a serializable list of PropValue under "list".
		list = (List<PropValue>) intent.getSerializableExtra("list");
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		image_view = (ImageView) findViewById(R.id.image_view);
		RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
		LayoutParams params = centerLayout.getLayoutParams();
		// Collapses the center layout to zero width, the same as the brand screen.
		params.width = 0;
		centerLayout.setLayoutParams(params);
		setTitle("选表");
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(View.VISIBLE, View.GONE, 0);
		// If the selection was cleared, the left title button returns "no restriction" (an empty
		// id with the name 全部); otherwise it closes with no result set.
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
	}

	@Override
	protected void initListener() {
		view_cancel_image.setOnClickListener(this);
		view_all.setOnClickListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each pick logs two events, and each event goes to both counters before the row
				// is read.
				ConstantData.postCountData("l_screenListevent");
				MobclickAgent.onEvent(ChooseConditionOtherActivity.this, "l_screenListevent");
				ConstantData.postCountData("l_screenListevent_chk");
				MobclickAgent.onEvent(ChooseConditionOtherActivity.this, "l_screenListevent_chk");
				PropValue propValue = (PropValue) mListView.getAdapter()
						.getItem(position);
				// A null row still closes the screen, but without setting a result.
				if (propValue != null) {
					Intent intent = new Intent();
					intent.putExtra("selectId", propValue.getProps_value_id());
					intent.putExtra("selectName", propValue.getName());
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});
		image_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData() {
		adapter = new PropValueAdapter(this, list);
		// The adapter is built synchronously here from the intent list, with propId marking the
		// current row.
		adapter.setSelectedId(propId);
		mListView.setAdapter(adapter);
	}

	public void openMenu() {
		// Opens the menu and shows the dark overlay from the main screen; otherwise closes the
		// menu and hides the overlay.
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
		// With the menu open, the first back key-down only closes the menu. On the main screen, a
		// cleared selection is returned as "no restriction" before default back handling runs.
		boolean isClicked = false;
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
			ConstantData.postCountData("l_screenListevent_chk_clear");
			MobclickAgent.onEvent(this, "l_screenListevent_chk_clear");
			// Unlike the brand screen, clearing here only unmarks the row and sets isClear, and
			// propId is left as it was.
			adapter.setSelectedId(null);
			adapter.notifyDataSetChanged();
			isClear = true;
			break;
		case R.id.view_all:
			// "Any value" returns at once and logs no event.
			Intent intent = new Intent();
			intent.putExtra("selectId", "");
			intent.putExtra("selectName", "全部");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
}
