/*
 * Lets the user pick a watch series within the brand given by the caller, and fetches the series
 * list from the server instead of taking it as an extra. initView reads brandId and the current
 * seriesId, and loadData starts a POST request. The callback fills the list with a SeriesAdapter
 * once the server answers with errcode 000. Selections are returned as selectId and selectName
 * with RESULT_OK, where an empty id with the name 全部 means no series restriction. The list has no
 * adapter until the response arrives, and the clear handler allows for this.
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
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SeriesAdapter;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseConditionSeriesActivity extends BaseActivity implements
		OnClickListener {
	private SlideMenu slideMenu;
	/** 取消黑色背景 */
	private ImageView image_view;
	/** 列表 */
	private ListView mListView;
	/** 点击取消选择条件文字 */
	private TextView view_cancel_image;
	/** 不限 */
	private TextView view_all;
	/** 选择后系列id */
	private String seriesId;
	private SeriesAdapter adapter;
	/** 是否清除选择 */
	private boolean isClear;
	/** 品牌id */
	private String brandId;

	@Override
	public int getLayoutId() {
		return R.layout.choose_series_popwindow;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		Intent intent = getIntent();
		// brandId is sent as the "id" body parameter of the request; seriesId only marks the
		// current row once the list arrives.
		brandId = intent.getStringExtra("brandId");
		seriesId = intent.getStringExtra("seriesId");
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		image_view = (ImageView) findViewById(R.id.image_view);
		// 留出右侧槽位
		RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
		LayoutParams params = centerLayout.getLayoutParams();
		// Unlike the other two screens, the center layout keeps a 65 dp slot on the right; for
		// example, on a 1080 px screen where 65 dp converts to 195 px, the width is 885 px.
		params.width = ConstantData.displayWidthPixels
				- DpUtils.dip2px(this, 65.0F);
		centerLayout.setLayoutParams(params);
		setTitle("选表");
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(View.VISIBLE, View.GONE, 0);
		// If the selection was cleared, the left title button returns "no series" before closing;
		// otherwise it finishes with no result set.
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
				// A null row still closes the screen, but the caller gets no result.
				SeriesBean seriesBean = (SeriesBean) mListView.getAdapter()
						.getItem(position);
				if (seriesBean != null) {
					Intent intent = new Intent();
					intent.putExtra("selectId", seriesBean.getSeries_id());
					intent.putExtra("selectName", seriesBean.getSeries_name());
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
		// Only starts the request; the list is filled later, when the response reaches
		// dealHotResponseData.
		postData();
	}

	public void openMenu() {
		// Opens the menu and shows the dark overlay from the main screen; otherwise closes both.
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
		// cleared selection is returned as "no series" before default back handling runs.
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
			// 列表数据加载前没有适配器
			if (adapter != null) {
				adapter.setSelectedId(null);
				adapter.notifyDataSetChanged();
			}
			// isClear is set even before the list loads, so leaving with back still reports "no
			// series".
			isClear = true;
			break;
		case R.id.view_all:
			// "Any series" returns at once, whatever isClear holds.
			Intent intent = new Intent();
			intent.putExtra("selectId", "");
			intent.putExtra("selectName", "全部");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void postData() {
		// The event is logged to both counters. The token, user id, app version and city id go in
		// the query string, while the type and brand id go in the POST body.
		MobclickAgent.onEvent(this, "l_screenListevent");
		ConstantData.postCountData("l_screenListevent");
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "http://api.watchshop.example/searchApi/screenPchile?token="
				+ UserUtils.getToken() + "&uid=" + UserUtils.getUserId()
				+ "&flag=app&from=l_screenListevent&v=" + UserUtils.getVersion()
				+ "&cityid=" + UserUtils.getCityId();
		HttpRequestCallBack<ChooseSeriesPopJson> requestCallBack = new HttpRequestCallBack<ChooseSeriesPopJson>(
				new JsonParser(), ChooseSeriesPopJson.class) {
			@Override
			protected void handleResult(
					HttpResponseInfo<ChooseSeriesPopJson> responseInfo) {
				// Only errcode 000 counts as success; any other code shows a failure toast and
				// leaves the list as it was.
				ChooseSeriesPopJson chooseSeriesPopInfo = responseInfo.result;
				String status = chooseSeriesPopInfo.getErrcode();
				if ("000".equals(status)) {
					dealHotResponseData(chooseSeriesPopInfo.getResult());
				} else {
					Toast.makeText(ChooseConditionSeriesActivity.this,
							"查询系列失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String msg) {
				// A transport failure shows the shared network error text and leaves the list
				// unchanged.
				Toast.makeText(ChooseConditionSeriesActivity.this,
						R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequestParams requestParams = new HttpRequestParams(requestMethod,
				requestUrl, requestCallBack);
		requestParams.addBodyParameter("type", "series");
		requestParams.addBodyParameter("id", brandId);
		com.palm6.framework.http.request.HttpRequest.send(requestParams);
	}

	private void dealHotResponseData(List<SeriesBean> list) {
		// Each successful response replaces the adapter and marks the seriesId from the intent
		// again, even if the user cleared the selection before the response came.
		adapter = new SeriesAdapter(this, list);
		adapter.setSelectedId(seriesId);
		mListView.setAdapter(adapter);
	}
}
