/*
 * Lets the user narrow a watch search by brand, series and a list of property conditions. loadData
 * posts a request for the condition menu, and loadConditionMenu turns a ConditionMenu into
 * conditionItems, the prop adapter and a lettered brand list. Tapping brand or series fades in the
 * overlay and opens filterView. Choices come back through setConditionSelection and
 * applyConditionSelection or the set*Selection methods, and brand, series or prop changes post the
 * current conditions to a count endpoint via requestConditionCount. Search passes the chosen ids
 * to SearchResultActivity. filterView, overlayLayout and hiding are static, so the static fade
 * helpers need initView to have run first.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.BrandLetter;
import com.norratec.artifact.bean.ChooseConditionJson;
import com.norratec.artifact.bean.ChooseConditionNumJson;
import com.norratec.artifact.bean.ConditionItem;
import com.norratec.artifact.bean.ConditionMenu;
import com.norratec.artifact.bean.ConditionMenuProp;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.choosewatch.FilterConditionView2;

import java.util.ArrayList;
import java.util.List;

public class WatchFilterActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout brandLayout;
	/**
	 * Header brand value: the text is the display name and the tag holds the brand id, with null
	 * or empty meaning no brand.
	 */
	private TextView brandText;
	private RelativeLayout seriesLayout;
	/**
	 * Header series value, laid out like brandText: the text holds the name and the tag holds the
	 * series id.
	 */
	private TextView seriesText;
	/**
	 * Grey while no brand is set and the series row is not clickable, dark once a brand id is
	 * present.
	 */
	private TextView seriesLabel;
	/**
	 * Adapter over the menu's ConditionMenuProp list. Its items carry each prop's current selectId
	 * and selectName, and the count request and the search read them from here. It stays null
	 * until loadConditionMenu sees a non-empty prop list.
	 */
	com.norratec.artifact.adapter.ConditionMenuAdapter propAdapter;
	private TextView resetButton;
	TextView searchButton;
	private ListView listView;
	/**
	 * Static, so the static fade helpers and every instance share the view assigned in initView.
	 */
	private static FilterConditionView2 filterView;
	static RelativeLayout overlayLayout;

	/**
	 * Initial brand from the intent extra "brandid", shown in the header by initView.
	 */
	private String brandId;
	private String brandName;

	/**
	 * Flattened brand list with letter header entries, built by loadBrands and handed to
	 * filterView when the brand row is tapped.
	 */
	private ArrayList<BrandBean> brandBeans;
	private ArrayList<String> letters;

	/**
	 * Index 0 is brand, 1 is series and menu prop i sits at i + 2. selectedType indexes into this
	 * list.
	 */
	List<ConditionItem> conditionItems;

	/**
	 * Row in propAdapter that applyConditionSelection writes to when selectedType is 2 or more.
	 */
	protected int propIndex;

	/**
	 * Set by fadeOutOverlay. closeOverlay and isOverlayShowing treat a fading overlay as already
	 * closed while it is true.
	 */
	public static boolean hiding = false;

	/**
	 * Which condition the open filter page edits: 0 is brand, 1 is series, and higher values are
	 * prop entries in conditionItems.
	 */
	int selectedType;

	public static void fadeInOverlay(long duration) {
		// Made visible before the alpha 0-to-1 animation so the fade is seen. The hiding flag is
		// not touched here.
		overlayLayout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(duration);
		overlayLayout.startAnimation(alphaAnimation);
	}

	// Flattens the brands into one list with a letter header before each non-empty group
	private void loadBrands(BrandLetter brandlist) {
		// Both lists are rebuilt on every call. A group header is a BrandBean carrying only the
		// letter as its brand_name. For example, A = [a1, a2], B empty and C = [c1] give [A, a1,
		// a2, C, c1].
		brandBeans = new ArrayList<BrandBean>();
		letters = new ArrayList<String>();
		List<BrandBean> A = brandlist.getA();
		if (A != null && A.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("A");
			brandBeans.add(bb);
			brandBeans.addAll(A);
		}
		// The letter is added whether or not its group had brands, so letters always ends with all
		// 26 entries A to Z.
		letters.add("A");
		List<BrandBean> B = brandlist.getB();
		if (B != null && B.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("B");
			brandBeans.add(bb);
			brandBeans.addAll(B);
		}
		letters.add("B");
		List<BrandBean> C = brandlist.getC();
		if (C != null && C.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("C");
			brandBeans.add(bb);
			brandBeans.addAll(C);
		}
		letters.add("C");
		List<BrandBean> D = brandlist.getD();
		if (D != null && D.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("D");
			brandBeans.add(bb);
			brandBeans.addAll(D);
		}
		letters.add("D");
		List<BrandBean> E = brandlist.getE();
		if (E != null && E.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("E");
			brandBeans.add(bb);
			brandBeans.addAll(E);
		}
		letters.add("E");
		List<BrandBean> F = brandlist.getF();
		if (F != null && F.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("F");
			brandBeans.add(bb);
			brandBeans.addAll(F);
		}
		letters.add("F");
		List<BrandBean> G = brandlist.getG();
		if (G != null && G.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("G");
			brandBeans.add(bb);
			brandBeans.addAll(G);
		}
		letters.add("G");
		List<BrandBean> H = brandlist.getH();
		if (H != null && H.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("H");
			brandBeans.add(bb);
			brandBeans.addAll(H);
		}
		letters.add("H");
		List<BrandBean> I = brandlist.getI();
		if (I != null && I.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("I");
			brandBeans.add(bb);
			brandBeans.addAll(I);
		}
		letters.add("I");
		List<BrandBean> J = brandlist.getJ();
		if (J != null && J.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("J");
			brandBeans.add(bb);
			brandBeans.addAll(J);
		}
		letters.add("J");
		List<BrandBean> K = brandlist.getK();
		if (K != null && K.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("K");
			brandBeans.add(bb);
			brandBeans.addAll(K);
		}
		letters.add("K");
		List<BrandBean> L = brandlist.getL();
		if (L != null && L.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("L");
			brandBeans.add(bb);
			brandBeans.addAll(L);
		}
		letters.add("L");
		List<BrandBean> M = brandlist.getM();
		if (M != null && M.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("M");
			brandBeans.add(bb);
			brandBeans.addAll(M);
		}
		letters.add("M");
		List<BrandBean> N = brandlist.getN();
		if (N != null && N.size() > 0) {
			BrandBean bb = new BrandBean();
			brandBeans.add(bb);
			bb.setBrand_name("N");
			brandBeans.addAll(N);
		}
		letters.add("N");
		List<BrandBean> O = brandlist.getO();
		if (O != null && O.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("O");
			brandBeans.add(bb);
			brandBeans.addAll(O);
		}
		letters.add("O");
		List<BrandBean> P = brandlist.getP();
		if (P != null && P.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("P");
			brandBeans.add(bb);
			brandBeans.addAll(P);
		}
		letters.add("P");
		List<BrandBean> Q = brandlist.getQ();
		if (Q != null && Q.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("Q");
			brandBeans.add(bb);
			brandBeans.addAll(Q);
		}
		letters.add("Q");
		List<BrandBean> R = brandlist.getR();
		if (R != null && R.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("R");
			brandBeans.add(bb);
			brandBeans.addAll(R);
		}
		letters.add("R");
		List<BrandBean> S = brandlist.getS();
		if (S != null && S.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("S");
			brandBeans.add(bb);
			brandBeans.addAll(S);
		}
		letters.add("S");
		List<BrandBean> T = brandlist.getT();
		if (T != null && T.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("T");
			brandBeans.add(bb);
			brandBeans.addAll(T);
		}
		letters.add("T");
		List<BrandBean> U = brandlist.getU();
		if (U != null && U.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("U");
			brandBeans.add(bb);
			brandBeans.addAll(U);
		}
		letters.add("U");
		List<BrandBean> V = brandlist.getV();
		if (V != null && V.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("V");
			brandBeans.add(bb);
			brandBeans.addAll(V);
		}
		letters.add("V");
		List<BrandBean> W = brandlist.getW();
		if (W != null && W.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("W");
			brandBeans.add(bb);
			brandBeans.addAll(W);
		}
		letters.add("W");
		List<BrandBean> X = brandlist.getX();
		if (X != null && X.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("X");
			brandBeans.add(bb);
			brandBeans.addAll(X);
		}
		letters.add("X");
		List<BrandBean> Y = brandlist.getY();
		if (Y != null && Y.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("Y");
			brandBeans.add(bb);
			brandBeans.addAll(Y);
		}
		letters.add("Y");
		List<BrandBean> Z = brandlist.getZ();
		if (Z != null && Z.size() > 0) {
			BrandBean bb = new BrandBean();
			bb.setBrand_name("Z");
			brandBeans.add(bb);
			brandBeans.addAll(Z);
		}
		letters.add("Z");
		
	}

	/**
	 * Does nothing when the menu has no props: conditionItems stays empty, propAdapter stays null
	 * and the brands are not loaded.
	 */
	void loadConditionMenu(ConditionMenu cm) {

		BrandLetter letter = cm.getBrand();
		List<ConditionMenuProp> menuprops = cm.getProps();
		if (menuprops != null && menuprops.size() > 0) {
			// Brand and series come first, which fixes the layout of conditionItems: index 0,
			// index 1, then prop i at i + 2. Items are appended, so this relies on the empty list
			// created in loadData.
			ConditionItem brandItem = new ConditionItem();
			brandItem.setName("品牌");
			brandItem.setSelectId("");
			brandItem.setSelectName("全部");
			conditionItems.add(brandItem);
			ConditionItem seriesItem = new ConditionItem();
			seriesItem.setName("系列");
			seriesItem.setSelectId("");
			seriesItem.setSelectName("全部");
			conditionItems.add(seriesItem);
			for (int i = 0; i < menuprops.size(); i++) {
				ConditionItem propItem = new ConditionItem();
				propItem.setName(menuprops.get(i).getName());
				// An empty id becomes "" and an empty name becomes the default "全部", the same
				// values the reset button writes.
				propItem.setSelectId(TextUtils.isEmpty(menuprops.get(i)
						.getSelectId()) ? "" : menuprops.get(i).getSelectId());
				propItem.setSelectName(TextUtils.isEmpty(menuprops.get(i)
						.getSelectName()) ? "全部" : menuprops.get(i)
						.getSelectName());
				conditionItems.add(propItem);

			}
			// The adapter is built on menuprops itself, so its items are the prop objects whose
			// selections later feed the count request and the search.
			propAdapter = new com.norratec.artifact.adapter.ConditionMenuAdapter(
					WatchFilterActivity.this, menuprops);

			listView.setAdapter(propAdapter);
			loadBrands(letter);

		}

	}

	public static void fadeOutOverlay(long duration) {
		// Set before the fade starts so a second back press or overlay tap does not start another
		// fade. Visibility is not changed in this method.
		hiding = true;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
		alphaAnimation.setDuration(duration);
		overlayLayout.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new HideAnimationListener());
	}

	public static boolean isOverlayVisible() {
		// Unlike isOverlayShowing this ignores hiding, so it is still true during a fade-out.
		return overlayLayout.getVisibility() == View.VISIBLE;
	}

	private void requestConditions() {
		HttpMethod method = HttpMethod.POST;
		// Token, uid, version and city id go in the query string. ChooseConditionCallBack receives
		// this activity and parses the response as ChooseConditionJson.
		String url = "https://api.watchapp.example/searchApi/screen" + "?token="
				+ UserPrefs.getToken() + "&uid=" + UserPrefs.getUid()
				+ "&flag=app" + "&from=l_screenList" + "&v=" + UserPrefs.getVersion()
				+"&cityid="+UserPrefs.getCityId();
		ChooseConditionCallBack requestCallback = new ChooseConditionCallBack(
				this, new JsonParser(), ChooseConditionJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url,
				requestCallback);

		HttpRequest.send(params);
	}

	@Override
	protected void initData(Bundle paramBundle) {

	}

	public void showFilterPage(Bundle args, String filterType) {
		// Fades the overlay in over 600 ms, then asks filterView to show the page for filterType,
		// "brand" or "series", with args.
		fadeInOverlay(600);
		filterView.showFilter(args, filterType);
	}

	public void setBrandSelection(String brandId, String brandName) {
		
		// Acts only when the id differs from the current tag. Picking the same brand again sends
		// no request and keeps the series, while a change of brand resets series to "全部" with a
		// null tag and recounts.
		String oldId = (String) brandText.getTag();
		if (oldId == null || !oldId.equals(brandId)) {
			brandText.setText(brandName);
			brandText.setTag(brandId);

			// Series can only be picked once a brand is chosen
			if (!TextUtils.isEmpty(brandId)) {
				seriesLayout.setClickable(true);
				seriesLabel.setTextColor(Color.parseColor("#020202"));
			} else {
				seriesLayout.setClickable(false);
				seriesLabel.setTextColor(Color.parseColor("#808080"));
			}
			seriesText.setText("全部");
			seriesText.setTag(null);
			requestConditionCount();
			}
		}
	

	public void setFilterEnabled(boolean enabled) {
		// filterView is static, so this reads the shared field even though it is written through
		// this.
		if (this.filterView != null) {
			filterView.setEnabled(enabled);
		}
	}

	public void setSeriesSelection(String seriesId, String seriesName) {
		// No change check here: every call updates the header and sends a new count request.
		seriesText.setText(seriesName);
		seriesText.setTag(seriesId);
		requestConditionCount();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_watch_filter;
	}

	public void setConditionSelection(String Id, String subName) {
		// Only stores the choice in the entry at selectedType. Nothing on screen changes until
		// applyConditionSelection copies it out.
		conditionItems.get(selectedType).setSelectId(Id);
		conditionItems.get(selectedType).setSelectName(subName);
	}

	@Override
	protected void initView() {
		setTitle("筛选");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		Intent intent = getIntent();
		// Either extra may be null, and a null tag is read as no brand everywhere in this class.
		brandId = intent.getStringExtra("brandid");
		brandName = intent.getStringExtra("brandname");

		resetButton = (TextView) findViewById(R.id.btn_filter_reset);
		searchButton = (TextView) findViewById(R.id.btn_filter_search);
		searchButton.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list_watch_filter);

		filterView = (FilterConditionView2) findViewById(R.id.view_filter_watchs_body);

		overlayLayout = (RelativeLayout) findViewById(R.id.layout_filter_overlay);

		// The filter panel is AppConstants.screenWidth wide, less 84 dp converted to pixels for
		// this device.
		int padding = DensityUtils.dpToPx(this, 84.0F);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterView
				.getLayoutParams();
		// For example, with a screenWidth of 1080 and a density of 3, 84 dp is 252 px, giving a
		// width of 828 px.
		params.width = AppConstants.screenWidth - padding;
		filterView.setLayoutParams(params);

		View headerView = View.inflate(this,
				R.layout.layout_watch_filter_header, null);

		brandLayout = (RelativeLayout) headerView
				.findViewById(R.id.layout_filter_watch_brand);
		seriesLayout = (RelativeLayout) headerView
				.findViewById(R.id.layout_filter_watch_series);
		brandText = (TextView) headerView
				.findViewById(R.id.text_filter_watch_brand_value);

		brandText.setText(brandName);
		brandText.setTag(brandId);

		seriesLabel = (TextView) headerView
				.findViewById(R.id.text_filter_watch_series);
		seriesText = (TextView) headerView
				.findViewById(R.id.text_filter_watch_series_value);

		// Series starts disabled even when a brand id came in the intent. Only setBrandSelection
		// enables it.
		seriesLayout.setClickable(false);
		seriesLabel.setTextColor(Color.parseColor("#808080"));
		// Added as a list header, so the brand and series rows scroll with the prop rows and take
		// list position 0.
		listView.addHeaderView(headerView);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes the filter overlay first, if it is showing
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& isOverlayShowing()) {
			// Only the first ACTION_DOWN of a back press is consumed while the overlay shows, so a
			// held key does not start repeated fades. The filter is re-enabled before the fade.
			setFilterEnabled(true);
			fadeOutOverlay(300);
			return true;
		} else
			return super.dispatchKeyEvent(event);

	}

	@Override
	protected void initListener() {
		// Uses views assigned in initView, so it must run after it. Reset starts hidden until
		// requestConditionCount finds a changed condition.
		resetButton.setVisibility(View.GONE);
		resetButton.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		seriesLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setOnItemClickListener(new WatchFilterItemClickListener(this));
		overlayLayout.setOnClickListener(new WatchFilterClickListener(this));
	}

	@Override
	protected void loadData() {
		// Created here because loadConditionMenu appends to it rather than creating it.
		conditionItems = new ArrayList<ConditionItem>();
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		requestConditions();
	}

	@Override
	public void finish() {
		// Every finish path, including back and search, dismisses the filter view's overlay first.
		closeFilterView();
		super.finish();
	}

	public void closeOverlay() {
		// Skipped when the overlay is hidden or already fading out.
		if (overlayLayout.getVisibility() == View.VISIBLE && !hiding) {
			setFilterEnabled(true);
			fadeOutOverlay(600);
		}

	}

	public void applyConditionSelection() {
		if (selectedType == 0) {
			// Brand and series go through their setters, which update the header and recount.
			setBrandSelection(conditionItems.get(0).getSelectId(), conditionItems
					.get(0).getSelectName());
		} else if (selectedType == 1) {
			setSeriesSelection(conditionItems.get(1).getSelectId(), conditionItems
					.get(1).getSelectName());
		} else {
			// propIndex picks the adapter row while selectedType picks the conditionItems entry.
			// Under the i + 2 layout, both refer to the same prop only when selectedType equals
			// propIndex + 2.
			ConditionMenuProp prop = (ConditionMenuProp) propAdapter.getItem(propIndex);
			prop.setSelectId(conditionItems.get(selectedType).getSelectId());
			prop.setSelectName(conditionItems.get(selectedType).getSelectName());
			propAdapter.notifyDataSetChanged();
			requestConditionCount();
		}
	}

	public boolean isOverlayShowing() {
		return overlayLayout.getVisibility() == View.VISIBLE && !hiding;
	}

	public void closeFilterView() {
		if (this.filterView != null) {
			filterView.dismissOverlay();
		}
	}

	final void requestConditionCount() {
		HttpMethod method = HttpMethod.POST;
		// The whole filter is rebuilt from the header tags and adapter items on every call, not
		// from conditionItems.
		String url = "https://api.watchapp.example/searchApi/screenNum" + "?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		ConditionNumCallBack callback = new ConditionNumCallBack(
				this, new JsonParser(), ChooseConditionNumJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);

		String brandId = (String) brandText.getTag();
		String brandName = (String) brandText.getText();
		// Tracks whether any condition differs from "全部", which shows the reset button
		boolean isChanged = false;
		// A brand is sent only when the tag holds a non-empty id, so the "全部" state sends no brand
		// parameter.
		if (!TextUtils.isEmpty(brandId)) {
			params.addBodyParameter("brand", brandId);
		}
		if (TextUtils.isEmpty(brandName) || "全部".equals(brandName)) {
			isChanged = false;
		} else {
			isChanged = true;
		}
		String seriesId = (String) seriesText.getTag();
		String seriesName = (String) seriesText.getText();
		if (!TextUtils.isEmpty(seriesId)) {
			params.addBodyParameter("series", seriesId);
		}
		if (TextUtils.isEmpty(seriesName) || "全部".equals(seriesName)) {
			isChanged = isChanged;
		} else {
			isChanged = true;
		}

		// Each prop with a selected id adds a parameter named "p" plus its goods_p. For example,
		// goods_p "3" with id "12" adds p3=12. Any prop whose name is neither empty nor "全部" marks
		// the filter changed.
		int count = propAdapter.getCount();
		for (int i = 0; i < count; i++) {
			ConditionMenuProp item = (ConditionMenuProp) propAdapter
					.getItem(i);
			String subSelId = item.getSelectId();
			String subSelName = item.getSelectName();
			if (!TextUtils.isEmpty(subSelId)) {
				String key = "p" + item.getGoods_p();
				params.addBodyParameter(key, subSelId);
			}
			if (TextUtils.isEmpty(subSelName) || "全部".equals(subSelName)) {
				isChanged = isChanged;
			} else {
				isChanged = true;
			}
		}
		// The reset button shows only while at least one brand, series or prop name differs from
		// the default.
		if (isChanged) {
			resetButton.setVisibility(View.VISIBLE);
		} else {
			resetButton.setVisibility(View.GONE);
		}
        // These parameters are sent on every count request, whatever the selection.
        params.addBodyParameter("log_keyword", "SEARCH");
		params.addBodyParameter("osType", "Android");
		params.addBodyParameter("cityid",UserPrefs.getCityId());
		HttpRequest.send(params);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_filter_watch_brand:
			// selectedType is set before the throttle check, so it changes even when a fast tap is
			// ignored.
			selectedType = 0;
			String id = (String) brandText.getTag();
			if (id == null) {
				id = "";
			}
			if (!ClickThrottle.isFastClick()) {
				Bundle args = new Bundle();
				// Passes the flattened brand list and letters from loadBrands, with the current
				// brand id ("" when none), to filterView.
				args.putSerializable("list", brandBeans);
				args.putSerializable("letters", letters);
				args.putString("brandId", id);
				showFilterPage(args, "brand");
			}
			break;
		case R.id.layout_filter_watch_series:
			selectedType = 1;
			String bandId = (String) brandText.getTag();
			// No series page opens without a brand. selectedType is already 1 by this point.
			if (bandId == null || "".equals(bandId)) {
				return;
			}
			String cid = (String) seriesText.getTag();
			Bundle params = new Bundle();
			params.putString("brandId", bandId);
			params.putString("seriesId", cid);
			showFilterPage(params, "series");
			break;
		case R.id.btn_filter_reset:
			// Returns every condition to the default in order: header views, adapter items
			// (nulled), then conditionItems ("" and "全部"). requestConditionCount reads only the
			// views and the adapter, so running it before conditionItems is cleared does not
			// change what it sends.
			brandText.setText("全部");
			brandText.setTag(null);
			seriesText.setText("全部");
			seriesText.setTag(null);
			seriesLayout.setClickable(false);
			seriesLabel.setTextColor(Color.parseColor("#808080"));

			int count = propAdapter.getCount();
			for (int i = 0; i < count; i++) {
				ConditionMenuProp item = (ConditionMenuProp) propAdapter
						.getItem(i);
				item.setSelectId(null);
				item.setSelectName(null);
			}
			propAdapter.notifyDataSetChanged();
			resetButton.setVisibility(View.GONE);
			requestConditionCount();
			for (int i = 0; i < conditionItems.size(); i++) {
				conditionItems.get(i).setSelectId("");
				conditionItems.get(i).setSelectName("全部");
			}
			break;
		case R.id.btn_filter_search:
			// Only non-empty ids become extras. Each prop key added is also listed in goodsList;
			// for example, p3=12 gives goodsList [p3].
			String brandIdValue = (String) brandText.getTag();
			String seriesIdValue = (String) seriesText.getTag();
			Intent intent = new Intent(WatchFilterActivity.this,
					SearchResultActivity.class);
			if (!TextUtils.isEmpty(brandIdValue)) {
				intent.putExtra("brandId", brandIdValue);
			}
			if (!TextUtils.isEmpty(seriesIdValue)) {
				intent.putExtra("seriesId", seriesIdValue);
			}
			ArrayList<String> subKeyList = new ArrayList<String>();
			if (propAdapter != null) {
				int num = propAdapter.getCount();
				for (int i = 0; i < num; i++) {
					ConditionMenuProp item = (ConditionMenuProp) propAdapter
							.getItem(i);
					String subviewValue = item.getSelectId();
					if (!TextUtils.isEmpty(subviewValue)) {
						String goods_p = item.getGoods_p();
						String key = "p" + goods_p;
						intent.putExtra(key, subviewValue);
						subKeyList.add(key);
					}
				}
			}
			if (subKeyList.size() != 0) {
				intent.putExtra("goodsList", subKeyList);
			}
			// The extra key "animition" is passed with false exactly as spelled.
			intent.putExtra("animition", false);
			startActivity(intent);
			// Going through finish also dismisses the filter view, via the override above.
			WatchFilterActivity.this.finish();
			break;

		default:
			break;
		}
	}

}
