/*
 * Hosts the watch-choosing screen: a two-page ViewPager (brand fragment, filter fragment) whose
 * tab labels are tinted by the selected page, a series panel reachable through a static field, and
 * a search overlay with keyword history. The history lives in listData, oldest first. loadData
 * fills it from the "dawan" preferences, where it is stored joined by "&". insertHistory appends
 * each new search, and onDestroy writes the list back. The search text or a tapped history row is
 * sent to ChooseWatchWebActivity. finish is intercepted so that an open overlay is closed before
 * the activity ends.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.view.choosewatch.ChooseWatchForBrandView;
import com.norratec.artifact.fragment.ChooseWatchFragment;
import com.norratec.artifact.fragment.WatchFilterFragment;
import com.norratec.artifact.view.UnderlinePageIndicator;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 选表的主页面，包括搜索历史：删除功能、保存搜索历史以及搜索框监听
 * 
 */
public class ChooseWatchActivity extends BaseActivity {
	/** 选表页面 **/
	private static ChooseWatchForBrandView mChooseSeriesView;
	/** 选表页面ViewPager滑动的控件 **/
	private UnderlinePageIndicator mIndicator;
	/** 选表fragment ViewPager **/
	private ViewPager mViewPger;
	/** 取消搜索 **/
	private Button cancleBtn;
	/** 清空搜索框按钮 **/
	private Button clearBtn;
	/** 搜索区域布局搜索按钮 **/
	private LinearLayout searchBtnLayout;
	/** 搜索框 **/
	private EditText searchEt;
	/** 历史View **/
	private LinearLayout searchHisttoryLayout;
	/** 删除搜索历史 **/
	private Button searchHistoryClose;
	/**
	 * Its adapter is rebuilt from scratch each time the history changes, and it is set to null
	 * when the history is erased.
	 */
	private ListView searchListoryListView;
	/** 用来设置搜索选表大小用 **/
	private int seriesViewLeftMargin;
	/** 选表页面品牌、筛选标签 **/
	private TextView mBrandTv, mFilterTv;
	/** 搜索时出现的布局,包括历史记录 **/
	private RelativeLayout searchLayout;
	/**
	 * Holds the history in insertion order, oldest first. loadData recreates it, insertHistory
	 * appends to it and onDestroy saves it, so all three must agree on that order.
	 */
	private ArrayList<String> listData;
	/**
	 * Shown only while there is history to erase; the erase button hides it again.
	 */
	private RelativeLayout closeHistoryLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.new_choose_watch_layout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
		setTitleIcons(R.drawable.icon_back, 0, 0);
		setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
		setTitle("选表");
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.GONE);
		clearBtn = (Button) findViewById(R.id.clear_et_btn);
		cancleBtn = (Button) findViewById(R.id.view_cancle_text);
		searchBtnLayout = (LinearLayout) findViewById(R.id.search_btn_layout);
		searchEt = (EditText) findViewById(R.id.view_search_edit);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.page_indicator);
		mViewPger = (ViewPager) findViewById(R.id.choose_watch_viewpager);
		// Static so that the static hideSeriesView can reach it; each call of initView overwrites
		// it with this activity's view.
		mChooseSeriesView = (ChooseWatchForBrandView) findViewById(R.id.choose_series_view);
		searchHisttoryLayout = (LinearLayout) findViewById(R.id.search_history_layout);
		searchHistoryClose = (Button) findViewById(R.id.search_history_close_btn);
		searchListoryListView = (ListView) findViewById(R.id.search_history_listview);
		closeHistoryLayout = (RelativeLayout) findViewById(R.id.search_history_close_layout);

		// 选表选系列
		seriesViewLeftMargin = (int) getResources().getDimension(R.dimen.watch_serials_left_margin);
		RelativeLayout.LayoutParams psl = (RelativeLayout.LayoutParams) mChooseSeriesView.getLayoutParams();
		// For example, a 1080-pixel screen and a 120-pixel margin give the series panel a width of
		// 960 pixels.
		psl.width = DpUtils.getDisplayWidthPixels(this) - seriesViewLeftMargin;
		mChooseSeriesView.setLayoutParams(psl);

		// 选表页面品牌、筛选标签
		mBrandTv = (TextView) findViewById(R.id.brand_tv);
		mFilterTv = (TextView) findViewById(R.id.choose_filter_tv);

	}

	@Override
	protected void initListener() {
		// 选表页面品牌、筛选标签点击事件
		mBrandTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page 0 is ChooseWatchFragment and page 1 is WatchFilterFragment, matching the
				// order they are added in loadData.
				mViewPger.setCurrentItem(0);
			}
		});

		mFilterTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving to the filter page also closes the series panel, which belongs to the
				// brand page.
				mViewPger.setCurrentItem(1);
				hideSeriesView();
			}
		});
		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each search control records a counting event twice, through MobclickAgent and
				// through ConstantData.postCountData, using the same event name.
				MobclickAgent.onEvent(ChooseWatchActivity.this,"l_scrent_x");
				ConstantData.postCountData("l_scrent_x");
				searchEt.setText("");
			}
		});
		searchBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(ChooseWatchActivity.this,"l_scrent");
				ConstantData.postCountData("l_scrent");
				// The overlay is made visible before its slide-in starts so the animation can be
				// drawn. The keyboard is requested only after the edit field holds focus, because
				// showSoftInput targets searchEt.
				searchLayout.setVisibility(View.VISIBLE);
				searchLayout.startAnimation(translateAnimationIn());
				searchHisttoryLayout.setVisibility(View.VISIBLE);
				searchHisttoryLayout.startAnimation(alphaAnimationIn());
				searchEt.requestFocus();
				showSoftInput();
			}
		});

		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(ChooseWatchActivity.this,"l_scrent_no");
				ConstantData.postCountData("l_scrent_no");
				hideHistory();
				searchEt.clearFocus();
				hideSoftInput();

			}
		});

		// 搜索框软键盘监听
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL covers a hardware Enter key, and for soft keyboard actions event can be
				// null. Accepting only ACTION_DOWN keeps the key's up event from starting a second
				// search.
				if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					// 点击搜索按钮 ,跳转至搜索表的web页面
					String tempStr = searchEt.getText().toString();
					// Empty input still goes to go2ChooseWebAct, which only shows a prompt toast;
					// only non-empty text is saved to history.
					go2ChooseWebAct(tempStr);
					if (!TextUtils.isEmpty(tempStr))
						insertHistory(tempStr);
				}
				// Every editor action is consumed, including ones that match neither search
				// condition.
				return true;
			}
		});
		// 搜索历史记录的点击事件
		searchListoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(ChooseWatchActivity.this, "l_scrent_his");
				ConstantData.postCountData("l_scrent_his");
				// getItemAtPosition goes through HistoryAdapter.getItem, which reverses the index,
				// so the keyword sent matches the row the user sees.
				go2ChooseWebAct((String) parent.getItemAtPosition(position));
			}
		});
		searchHistoryClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// editor.clear removes every key in the "dawan" file, not only search_history. The
				// in-memory list is also emptied so that onDestroy then saves an empty string.
				SharedPreferences sharedPreferences = getSharedPreferences("dawan", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				editor.commit();
				if (listData != null)
					listData.clear();
				searchListoryListView.setAdapter(null);
				closeHistoryLayout.setVisibility(View.GONE);

			}
		});

		// 选表滑动的监听事件
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// 根据当前页切换标签颜色
			@Override
			public void onPageSelected(int position) {
				// Page 0 highlights the brand label and any other page highlights the filter
				// label.
				if (position == 0) {
					mBrandTv.setTextColor(getResources().getColor(R.color.custom_red));
					mFilterTv.setTextColor(getResources().getColor(R.color.gray));
				} else {
					mFilterTv.setTextColor(getResources().getColor(R.color.custom_red));
					mBrandTv.setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
	}

	/** 搜索框弹出动画 **/
	private TranslateAnimation translateAnimationIn() {
		// Slides from one parent height above into place over 500 ms. fillAfter keeps the final
		// position when the animation ends.
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT,
				0);
		t.setDuration(500);
		t.setFillAfter(true);
		return t;
	}

	/** 搜索框收起动画 **/
	private TranslateAnimation translateAnimationOut() {
		// Slides from its place to one parent height above. When it ends, the layout is hidden and
		// the kept transform is cleared, so the overlay does not stay drawn on top.
		TranslateAnimation t = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				-1);
		t.setDuration(500);
		t.setFillAfter(true);
		t.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				searchLayout.setVisibility(View.GONE);
				searchLayout.clearAnimation();
			}
		});
		return t;
	}

	/** 渐变动画 **/
	private AlphaAnimation alphaAnimationIn() {
		// Fades the history panel from transparent to opaque over 500 ms and keeps the final
		// opacity.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		return alphaAnimation;

	}

	private AlphaAnimation alphaAnimationOut() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				searchHisttoryLayout.setVisibility(View.GONE);
				// 代码设置了动画，还需要清除掉动画，否则还会遮住下面的布局
				searchHisttoryLayout.clearAnimation();
			}
		});
		return alphaAnimation;

	}

	private void hideHistory() {
		// 动画也要处理
		searchLayout.setVisibility(View.GONE);
		searchLayout.startAnimation(translateAnimationOut());
		searchHisttoryLayout.setVisibility(View.GONE);
		searchHisttoryLayout.startAnimation(alphaAnimationOut());
	}

	/** 显示软键盘 **/
	private void showSoftInput() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(searchEt, 0);
	}

	/** 隐藏软键盘 **/
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 从窗口中隐藏软键盘
		imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
	}

	/**
	 * 查询品牌后，进入选表序列model页
	 */

	public void showSeriesView(String brandId, String brandName) {
		// Fills the series panel for the chosen brand by passing the id and name straight to the
		// view's processLogic.
		mChooseSeriesView.processLogic(brandId, brandName);
	}

	/**
	 * 专门供 fragment调用
	 */
	public ChooseWatchForBrandView getChooseSeriesView() {
		return mChooseSeriesView;
	}

	/**
	 * 隐藏 选表选系列页面
	 */
	public static void hideSeriesView() {
		// Does nothing when no live activity has set mChooseSeriesView.
		if (mChooseSeriesView != null)
			mChooseSeriesView.hide(true);
	}

	@Override
	protected void loadData() {
		// The order of this list sets the page numbers used by the label clicks and by
		// onPageSelected. The "from" extra is forwarded only to the brand fragment.
		List<Fragment> mFragments = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		String param = getIntent().getStringExtra("from");
		bundle.putString("from", param);
		mFragments.add(Fragment.instantiate(this, ChooseWatchFragment.class.getName(), bundle));
		mFragments.add(Fragment.instantiate(this, WatchFilterFragment.class.getName()));
		mViewPger.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
		mIndicator.setViewPager(mViewPger);
		mIndicator.setFades(false);
		// A new list is built on each loadData, so history read from preferences is never appended
		// to an older copy.
		listData = new ArrayList<String>();
		// 每次进应该监听是否有记录，然后提取内容
		getSearchHistoryFromPreference();
	}

	/**
	 * Serves the fragment list passed in, by index. The page count is the list size, and
	 * instantiateItem only defers to the superclass.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int i) {
			return fragmentList.get(i);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * An empty keyword shows a prompt instead of starting the search page. Otherwise, the keyword
	 * is passed on with "from" set to "l_scrent".
	 */
	private void go2ChooseWebAct(String tempStr) {
		if (TextUtils.isEmpty(tempStr)) {
			Toast.makeText(ChooseWatchActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(ChooseWatchActivity.this, ChooseWatchWebActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("keyword", tempStr);
			intent.putExtra("from", "l_scrent");
			ChooseWatchActivity.this.startActivity(intent);
		}
	}

	/**
	 * Upper bound on stored keywords, enforced in insertHistory.
	 */
	private final int MAX_HISTORY_COUNT = 50;

	/**
	 * For example, a stored "a&b&c" becomes the list [a, b, c], which displays as c, b, a. A
	 * keyword that itself contains "&" comes back as separate entries.
	 */
	protected void getSearchHistoryFromPreference() {
		SharedPreferences sharedPreferences = getSharedPreferences("dawan", MODE_PRIVATE);
		String history = sharedPreferences.getString("search_history", "");
		if (!TextUtils.isEmpty(history)) {
			String[] histories = history.split(SEPARATOR);
			if (histories != null) {
				listData.addAll(Arrays.asList(histories));
				if (!listData.isEmpty())
					closeHistoryLayout.setVisibility(View.VISIBLE);
				searchListoryListView.setAdapter(new HistoryAdapter(this, histories));
			}
		}
	}

	/**
	 * Must stay the same for saving in onDestroy and for splitting on load, or stored history will
	 * not split back into the same keywords.
	 */
	private final String SEPARATOR = "&";
	/**
	 * A keyword already in the list is ignored and keeps its old position. A new one goes at the
	 * end; for example, with 50 entries, adding a 51st removes index 0, leaving 50.
	 */
	private void insertHistory(String searchKey) {
		int datasize = 0;
		if (listData != null) {
			for (int i = 0; i < listData.size(); i++) {
				if (listData.get(i).equals(searchKey)) {
					return;
				}
			}
			listData.add(searchKey);
			// Trimming runs after a new keyword is added, only when the size is above
			// MAX_HISTORY_COUNT, and drops just the oldest entry.
			if (listData.size() > MAX_HISTORY_COUNT) {
				listData.remove(0);
			}
		} else {
			listData = new ArrayList<String>();
			listData.add(searchKey);
		}
		// The list is copied into a new array for the adapter, so later changes to listData do not
		// show until the adapter is rebuilt.
		datasize = listData.size();
		String[] histories = new String[datasize];
		for (int i = 0; i < datasize; i++) {
			histories[i] = listData.get(i);
		}
		if (histories.length != 0)
			closeHistoryLayout.setVisibility(View.VISIBLE);
		searchListoryListView.setAdapter(new HistoryAdapter(this, histories));
	}

	/** 搜索历史Adapter，最新的记录显示在最前 **/
	class HistoryAdapter extends BaseAdapter {
		Context context;
		String[] histories;

		public HistoryAdapter(Context context, String[] histories) {
			this.context = context;
			this.histories = histories;
		}

		@Override
		public int getCount() {
			// A null array gives an empty list instead of an exception.
			return histories == null ? 0 : histories.length;
		}

		@Override
		public Object getItem(int position) {
			// Reads the array from the end, so the newest entry is at position 0. For example,
			// with length 3, position 0 reads index 2 and position 2 reads index 0.
			return this.histories[this.histories.length - position - 1];
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Reuses a recycled row when the ListView supplies one and inflates only when it does
			// not.
			if (view == null) {
				view = View.inflate(context, R.layout.search_history_item, null);
			}
			TextView history = (TextView) view.findViewById(R.id.history);
			history.setText(histories[this.histories.length - position - 1]);

			return view;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// While the history panel is visible, finish only closes the search overlay and keyboard
		// and the activity stays open; a later call finishes it.
		if (searchHisttoryLayout.getVisibility() == View.VISIBLE) {
			hideHistory();
			searchEt.clearFocus();
			hideSoftInput();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Joins the list with the separator; for example, [a, b] is saved as "a&b" and an empty or
		// null list as "". commit writes synchronously before the activity is torn down.
		SharedPreferences sharedPreferences = getSharedPreferences("dawan", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		StringBuilder builder = new StringBuilder();
		if (listData != null) {
			for (int i = 0; i < listData.size(); i++) {
				builder.append(listData.get(i));
				if (i != listData.size() - 1)
					builder.append(SEPARATOR);
			}
		}
		editor.putString("search_history", builder.toString());
		editor.commit();
		// The static field is cleared only if it still points to this activity's view, so a newer
		// instance that has already replaced it keeps its panel.
		if (mChooseSeriesView == findViewById(R.id.choose_series_view))
			mChooseSeriesView = null;
		super.onDestroy();
	}
}
