/*
 * Shows watch brands grouped by initial letter in a list, with a letter index bar, a slide-out
 * side menu, a search box and a title-bar button. loadData calls postData, which sends a POST
 * request; if the response's error code is "000", dealHotResponseData turns the A–Z groups into
 * rows, sorts them, sets the list adapter and gives the index bar its letters. initView adds a
 * floating hint TextView straight to the WindowManager, and onDestroy removes it. Tapping a row
 * that has a brand id opens ChooseSeriesActivity. A non-empty search opens ChooseWatchWebActivity.
 * Every launched screen gets the "animition" extra set to false.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.norratec.artifact.adapter.MyAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.BrandLetter;
import com.norratec.artifact.bean.ChooseBrandsJson;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.mview.SideBar;
import com.norratec.artifact.mview.SlideMenu;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.PinyinComparator;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the views found in initView. mOverlayText is the one view added to the window itself
 * rather than to the layout, so it must be tracked until onDestroy removes it.
 */
public class OldChooseWatchActivity extends BaseActivity implements View.OnClickListener {
	/** 左侧菜单 */
	private SlideMenu slideMenu;
	/** 打开左侧菜单 */
	private ImageView image_view;
	/**
	 * The item click listener reads rows back from whatever adapter is currently set here, so rows
	 * must stay Content objects.
	 */
	private ListView mListView;
	private EditText view_search_edit;
	private TextView view_serach_text;
	/**
	 * A~Z索引
	 */
	private SideBar indexBar;
	/** 添加到窗口的索引提示视图 */
	private TextView mOverlayText;

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_watch;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		slideMenu = (SlideMenu)findViewById(R.id.slide_menu);
		image_view = (ImageView)findViewById(R.id.image_view);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.center_layout);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		// Sets the centre panel width to the screen width minus 65dp converted to pixels. For
		// example, a 1080px-wide screen at density 3 gives about 1080 − 195 = 885px.
		layoutParams.width = ConstantData.displayWidthPixels - DpUtils.dip2px(this, 65);
		layout.setLayoutParams(layoutParams);
		setTitle("选表");
		// The third title-bar button is shown, and the third listener passed below is the one that
		// opens ChooseConditionActivity.
		setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
		setTitleBarListeners(null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OldChooseWatchActivity.this, ChooseConditionActivity.class);
				intent.putExtra("animition", false);
				startActivity(intent);
			}

		});
		mListView = (ListView)findViewById(R.id.choose_watchlist);
		indexBar = (SideBar)findViewById(R.id.sideBar);
		@SuppressWarnings("static-access")
		TextView mDialogText = (TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		WindowManager mWindowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		// The window is not touchable and not focusable, so touches and key events pass through to
		// the list and index bar underneath. The translucent format lets the hint sit over the
		// content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		mOverlayText = mDialogText;
		// The hint starts invisible; the index bar receives it here and is the only code given a
		// handle to change it.
		indexBar.setTextView(mDialogText);
		// Stays hidden until dealHotResponseData finds at least one letter group.
		indexBar.setVisibility(View.GONE);
		view_serach_text = (TextView)findViewById(R.id.view_serach_text);
		view_search_edit = (EditText)findViewById(R.id.view_search_edit);
	}

	@Override
	protected void initListener() {
		view_serach_text.setOnClickListener(this);
		image_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows whose brand or brand id is null are ignored, so tapping them does nothing.
				Content content = (Content)mListView.getAdapter().getItem(position);
				BrandBean brand = content.getBrand(); // 单个品牌实体

				if (brand != null && brand.getBrand_id() != null) {
					Intent intent = new Intent(OldChooseWatchActivity.this, ChooseSeriesActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("brand_id", brand.getBrand_id());
					intent.putExtra("brand_name", brand.getBrand_name());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void onDestroy() {
		// The overlay sits outside the view hierarchy and is not removed with the activity, so it
		// is removed here. Setting the field to null keeps a second pass from removing it again.
		if (mOverlayText != null) {
			WindowManager mWindowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.removeView(mOverlayText);
			mOverlayText = null;
		}
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		// Each call sends a fresh request. A successful response replaces the list adapter, so
		// repeated loads do not stack rows.
		postData();
	}

	/** 左侧菜单打开与关闭动画 */
	public void openMenu() {
		// Acts as a toggle despite its name. From the main screen it opens the menu and shows
		// image_view; otherwise it closes the menu and hides image_view.
		if (slideMenu.isMainScreenShowing()) {
			slideMenu.openMenu();
			image_view.setVisibility(View.VISIBLE);
		} else {
			slideMenu.closeMenu();
			image_view.setVisibility(View.GONE);
		}
	}

	/** 点击物理键关闭左侧菜单 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 点击返回键时，若左侧菜单已打开则关闭菜单
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first ACTION_DOWN of a back press without repeats is handled, so holding
			// the key does not toggle the menu repeatedly. With the menu open, the press closes it
			// and is consumed. With the main screen showing, normal back handling runs.
			if (!slideMenu.isMainScreenShowing()) {
				openMenu();
				return true;
			}
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_serach_text: // 搜索按钮
				String key = view_search_edit.getText().toString();
				// An empty box shows a toast and opens nothing. The text is not trimmed, so a key
				// made only of spaces is still sent on.
				if (TextUtils.isEmpty(key)) {
					Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this, ChooseWatchWebActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("keyword", key);
					intent.putExtra("from", "l_scrent");
					startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

	/** 数据请求 */
	private void postData() {
		// When non-empty, the "from" extra is recorded as an analytics event and passed to
		// ConstantData.postCountData. It is also placed in the request query below.
		String from = getIntent().getStringExtra("from");

		if (!TextUtils.isEmpty(from)) {
			MobclickAgent.onEvent(this, from);
			ConstantData.postCountData(from);
		}
		Log.d("ChooseWatch", "from=" + from);

		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		// 组装链接
		String urlpath = "http://api.watchstore.example/searchApi/screenPchile?token=" + UserUtils.getToken() + "&uid="
				+ UserUtils.getUserId() + "&flag=app" + "&from=" + from + "&v=" + UserUtils.getVersion() + "&cityid="
				+ UserUtils.getCityId();

		// 请求回掉信息
		HttpRequestCallBack<ChooseBrandsJson> callBack = new HttpRequestCallBack<ChooseBrandsJson>(new JsonParser(),
				ChooseBrandsJson.class) {

			@Override
			protected void handleResult(HttpResponseInfo<ChooseBrandsJson> response) {
				// Success is decided only by the error code. Calling equals on the literal means a
				// null code falls to the failure toast rather than throwing.
				ChooseBrandsJson result = response.result;
				String filed = result.getErrcode();
				if ("000".equals(filed)) {
					dealHotResponseData(result.getResult());
				} else {
					Toast.makeText(OldChooseWatchActivity.this, "查询品牌失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException error, String reason) {
				// On a network failure, the list and the hidden index bar are left as they were.
				Toast.makeText(OldChooseWatchActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		};

		// 构造网络请求实体
		HttpRequestParams params = new HttpRequestParams(method, urlpath, callBack);
		params.addBodyParameter("type", "brand_name");

		// 发送请求
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/** 处理品牌表请求成功数据 */
	private void dealHotResponseData(BrandLetter letter) {
		// Each letter from A to Z is read in turn. If its list is non-null, every brand becomes a
		// Content row tagged with that letter, and the letter is added to letterList. A non-null
		// empty list still adds its letter. For example, A with 2 brands, B null and C with 1
		// brand gives 3 rows and letters [A, C].
		List<Content> dataList = new ArrayList<Content>();
		List<String> letterList = new ArrayList<String>();
		List<BrandBean> list = null;
		Content content = null;
		BrandBean re;
		// 获取A-Z各类数据，并加入到dataList集合中
		list = letter.getA();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("A", re);
				dataList.add(content);
			}
			letterList.add("A");
		}

		list = letter.getB();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("B", re);
				dataList.add(content);
			}
			letterList.add("B");
		}

		list = letter.getC();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("C", re);
				dataList.add(content);
			}
			letterList.add("C");
		}

		list = letter.getD();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("D", re);
				dataList.add(content);
			}
			letterList.add("D");
		}

		list = letter.getE();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("E", re);
				dataList.add(content);
			}
			letterList.add("E");
		}

		list = letter.getF();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("F", re);
				dataList.add(content);
			}
			letterList.add("F");
		}

		list = letter.getG();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("G", re);
				dataList.add(content);
			}
			letterList.add("G");
		}

		list = letter.getH();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("H", re);
				dataList.add(content);
			}
			letterList.add("H");
		}

		list = letter.getI();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("I", re);
				dataList.add(content);
			}
			letterList.add("I");
		}

		list = letter.getJ();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("J", re);
				dataList.add(content);
			}
			letterList.add("J");
		}

		list = letter.getK();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("K", re);
				dataList.add(content);
			}
			letterList.add("K");
		}

		list = letter.getL();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("L", re);
				dataList.add(content);
			}
			letterList.add("L");
		}

		list = letter.getM();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("M", re);
				dataList.add(content);
			}
			letterList.add("M");
		}

		list = letter.getN();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("N", re);
				dataList.add(content);
			}
			letterList.add("N");
		}

		list = letter.getO();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("O", re);
				dataList.add(content);
			}
			letterList.add("O");
		}

		list = letter.getP();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("P", re);
				dataList.add(content);
			}
			letterList.add("P");
		}

		list = letter.getQ();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("Q", re);
				dataList.add(content);
			}
			letterList.add("Q");
		}

		list = letter.getR();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("R", re);
				dataList.add(content);
			}
			letterList.add("R");
		}

		list = letter.getS();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("S", re);
				dataList.add(content);
			}
			letterList.add("S");
		}

		list = letter.getT();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("T", re);
				dataList.add(content);
			}
			letterList.add("T");
		}

		list = letter.getU();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("U", re);
				dataList.add(content);
			}
			letterList.add("U");
		}

		list = letter.getV();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("V", re);
				dataList.add(content);
			}
			letterList.add("V");
		}

		list = letter.getW();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("W", re);
				dataList.add(content);
			}
			letterList.add("W");
		}

		list = letter.getX();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("X", re);
				dataList.add(content);
			}
			letterList.add("X");
		}

		list = letter.getY();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("Y", re);
				dataList.add(content);
			}
			letterList.add("Y");
		}

		list = letter.getZ();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				re = list.get(i);
				content = new Content("Z", re);
				dataList.add(content);
			}
			letterList.add("Z");
		}

		// 列表排序
		Collections.sort(dataList, new PinyinComparator());

		// 装载列表
		MyAdapter adapter = new MyAdapter(this, dataList);
		// A new adapter replaces any earlier one, so the list shows only this response.
		mListView.setAdapter(adapter);

		// 装载索引
		indexBar.setListView(mListView);
		// Each letter string becomes its first char. The array keeps A–Z order because the groups
		// were appended in that order.
		char[] letterArr = new char[letterList.size()];

		for (int i = 0; i < letterList.size(); i++) {
			letterArr[i] = letterList.get(i).charAt(0);
		}
		indexBar.changeLetter(letterArr);

		// If every group was null, the array is empty and the index bar stays hidden, as initView
		// left it.
		if (letterArr.length > 0) {
			indexBar.setVisibility(View.VISIBLE);
		}

	}
}
