/*
 * Shows a brand picker with two alternative lists: a list indexed by letter, with a side bar of
 * initials, and a level list grouped by names the server supplies. loadData sends two POST
 * requests back to back. WatchBrandRequestCallback passes the level groups to showLevelBrands,
 * while showLetterBrands builds the letter rows from a BrandLetter. Both flatten their groups into
 * header and brand rows, then post the adapter hookup to the list 100 ms later. The tab listeners
 * swap which list and side bar are visible, and the item listeners resolve a tap by indexing
 * listItems or brands with the row position.
 */
package com.norratec.artifact.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandAdapter4;
import com.norratec.artifact.adapter.BrandListAdapter;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.BrandLetter;
import com.norratec.artifact.bean.ChooseBrandsJson;
import com.norratec.artifact.bean.LevelBrandBean;
import com.norratec.artifact.bean.WatchBrandBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.PinnedSectionListView;
import com.norratec.artifact.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrandListFragment extends BaseFragment {
	SideBar sideBar;
	/**
	 * Floating letter view that setupViews attaches straight to the window and shares with
	 * sideBar; it stays attached until removeLetterOverlay detaches it.
	 */
	private TextView letterOverlay;
	private WindowManager windowManager;
	BrandAdapter4 brandAdapter;
	BrandListAdapter levelAdapter;
	TextView hotTab;
	TextView brandTab;
	FrameLayout contentFrame;
	RelativeLayout loadingLayout;
	PinnedSectionListView brandList;
	PinnedSectionListView levelList;
	View rootView;
	/**
	 * Rows of the letter list in display order, rebuilt on each showLetterBrands call;
	 * SearchBrandClickListener reads it by row position, so it is the same list the adapter gets.
	 */
	List<BrandBean> listItems;
	/**
	 * LevelTabClickListener sets this after it requests level data, and WatchBrandRequestCallback
	 * clears it; loadWatchBrands shows the loading layout only while it is already true.
	 */
	boolean loading = false;
	/**
	 * Read from the fragment arguments in loadChooseBrands and passed as the first argument of
	 * every brand-click event log.
	 */
	String referrer;

	/**
	 * Rows of the level list, null until the first showLevelBrands; LevelTabClickListener takes
	 * null or empty as its cue to request the level data again.
	 */
	List<BrandBean> brands;

	/**
	 * Flattens a BrandLetter into listItems. Hot brands add a header row and a type-2 section row,
	 * then each letter from A to Z with a non-empty group adds a type-1 header named by the
	 * letter, followed by its brands. The hot brands themselves are not added to listItems; they
	 * are handed to BrandsUiUpdater instead. Example: hot brands, A with two brands and C with one
	 * give rows [hot header, section, A, a1, a2, C, c1] and side-bar letters {'热','A','C'}.
	 */
	void showLetterBrands(BrandLetter brandsBean) {

		listItems = new ArrayList<BrandBean>();

		List<String> letters = new ArrayList<String>();
		List<BrandBean> hotBrands = brandsBean.getHot();
		// Null and empty groups are skipped alike, so they get no header and no side-bar letter.
		if (hotBrands != null && hotBrands.size() > 0) {
			BrandBean hotTitle = new BrandBean();
			hotTitle.setBrand_name("热门品牌");
			hotTitle.setType(1);
			listItems.add(hotTitle);

			BrandBean sectionTitle = new BrandBean();
			sectionTitle.setType(2);
			sectionTitle.setBrand_name("热门");
			listItems.add(sectionTitle);

			// Only the first character of each entry reaches the side bar.
			letters.add("热");
		}
		List<BrandBean> aBrandBeans = brandsBean.getA();
		if (aBrandBeans != null && aBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("A");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(aBrandBeans);
			letters.add("A");
		}
		List<BrandBean> bBrandBeans = brandsBean.getB();
		if (bBrandBeans != null && bBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("B");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(bBrandBeans);
			letters.add("B");
		}
		List<BrandBean> cBrandBeans = brandsBean.getC();
		if (cBrandBeans != null && cBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("C");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(cBrandBeans);
			letters.add("C");
		}

		List<BrandBean> dBrandBeans = brandsBean.getD();
		if (dBrandBeans != null && dBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("D");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(dBrandBeans);
			letters.add("D");
		}

		List<BrandBean> eBrandBeans = brandsBean.getE();
		if (eBrandBeans != null && eBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("E");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(eBrandBeans);
			letters.add("E");
		}

		List<BrandBean> fBrandBeans = brandsBean.getF();
		if (fBrandBeans != null && fBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("F");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(fBrandBeans);
			letters.add("F");
		}

		List<BrandBean> gBrandBeans = brandsBean.getG();
		if (gBrandBeans != null && gBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("G");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(gBrandBeans);
			letters.add("G");
		}

		List<BrandBean> hBrandBeans = brandsBean.getH();
		if (hBrandBeans != null && hBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("H");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(hBrandBeans);
			letters.add("H");
		}

		List<BrandBean> iBrandBeans = brandsBean.getI();
		if (iBrandBeans != null && iBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("I");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(iBrandBeans);
			letters.add("I");
		}

		List<BrandBean> jBrandBeans = brandsBean.getJ();
		if (jBrandBeans != null && jBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("J");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(jBrandBeans);
			letters.add("J");
		}

		List<BrandBean> kBrandBeans = brandsBean.getK();
		if (kBrandBeans != null && kBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("K");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(kBrandBeans);
			letters.add("K");
		}

		List<BrandBean> lBrandBeans = brandsBean.getL();
		if (lBrandBeans != null && lBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("L");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(lBrandBeans);
			letters.add("L");
		}

		List<BrandBean> mBrandBeans = brandsBean.getM();
		if (mBrandBeans != null && mBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("M");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(mBrandBeans);
			letters.add("M");
		}

		List<BrandBean> nBrandBeans = brandsBean.getN();
		if (nBrandBeans != null && nBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("N");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(nBrandBeans);
			letters.add("N");
		}

		List<BrandBean> oBrandBeans = brandsBean.getO();
		if (oBrandBeans != null && oBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("O");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(oBrandBeans);
			letters.add("O");
		}

		List<BrandBean> pBrandBeans = brandsBean.getP();
		if (pBrandBeans != null && pBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("P");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(pBrandBeans);
			letters.add("P");
		}

		List<BrandBean> qBrandBeans = brandsBean.getQ();
		if (qBrandBeans != null && qBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("Q");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(qBrandBeans);
			letters.add("Q");
		}

		List<BrandBean> rBrandBeans = brandsBean.getR();
		if (rBrandBeans != null && rBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("R");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(rBrandBeans);
			letters.add("R");
		}

		List<BrandBean> sBrandBeans = brandsBean.getS();
		if (sBrandBeans != null && sBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("S");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(sBrandBeans);
			letters.add("S");
		}

		List<BrandBean> tBrandBeans = brandsBean.getT();
		if (tBrandBeans != null && tBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("T");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(tBrandBeans);
			letters.add("T");
		}

		List<BrandBean> uBrandBeans = brandsBean.getU();
		if (uBrandBeans != null && uBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("U");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(uBrandBeans);
			letters.add("U");
		}

		List<BrandBean> vBrandBeans = brandsBean.getV();
		if (vBrandBeans != null && vBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("V");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(vBrandBeans);
			letters.add("V");
		}

		List<BrandBean> wBrandBeans = brandsBean.getW();
		if (wBrandBeans != null && wBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("W");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(wBrandBeans);
			letters.add("W");
		}

		List<BrandBean> xBrandBeans = brandsBean.getX();
		if (xBrandBeans != null && xBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("X");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(xBrandBeans);
			letters.add("X");
		}

		List<BrandBean> yBrandBeans = brandsBean.getY();
		if (yBrandBeans != null && yBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("Y");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(yBrandBeans);
			letters.add("Y");
		}

		List<BrandBean> zBrandBeans = brandsBean.getZ();
		if (zBrandBeans != null && zBrandBeans.size() > 0) {
			BrandBean aBrandTitle = new BrandBean();
			aBrandTitle.setBrand_name("Z");
			aBrandTitle.setType(1);
			listItems.add(aBrandTitle);
			listItems.addAll(zBrandBeans);
			letters.add("Z");
		}

		// Built over the same listItems instance that taps are resolved against.
		brandAdapter = new BrandAdapter4(getBaseActivity(), listItems);

		// postDelayed queues the updater on brandList's UI thread to run 100 ms later, holding the
		// hot list captured here.
		brandList.postDelayed(new BrandsUiUpdater(this, hotBrands), 100);

		// Letters are added in the same order as the headers, so entry i of the bar matches the
		// i-th header appended.
		char[] letterArray = new char[letters.size()];
		for (int i = 0; i < letters.size(); i++) {
			letterArray[i] = letters.get(i).charAt(0);
		}
		sideBar.setLetters(letterArray);
		// With no hot or lettered groups the list is empty and the side bar is hidden; otherwise
		// its visibility is left unchanged.
		if (listItems.size() == 0) {
			sideBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Flattens level groups into brands. Each non-empty group adds a type-1 header named by the
	 * group, followed by its brands. The group named '热' is the exception: its header and its
	 * type-2 section row are inserted at the top, and its brands go only to hotBrands. Example:
	 * groups A(2), 热(3), B(1) give [hot header, section, A, a1, a2, B, b1] and three hot brands.
	 * Inserting at index 0 and 1 puts the hot rows first whatever the group order.
	 */
	void showLevelBrands(List<LevelBrandBean> data) {
		brands = new ArrayList<BrandBean>();
		List<BrandBean> hotBrands = new ArrayList<BrandBean>();
		for (LevelBrandBean levelBrand : data) {
			if (levelBrand.getBranditems() == null
					|| levelBrand.getBranditems().size() < 1) {
				continue;
			}
			// A second group with this name inserts another header pair ahead of the first one.
			if ("热".equals(levelBrand.getName())) {
				BrandBean hotTitle = new BrandBean();
				hotTitle.setBrand_name("热门品牌");
				hotTitle.setType(1);
				brands.add(0, hotTitle);

				BrandBean sectionTitle = new BrandBean();
				sectionTitle.setBrand_name("热门");
				sectionTitle.setType(2);
				brands.add(1, sectionTitle);

				hotBrands.addAll(levelBrand.getBranditems());
				continue;
			}
			BrandBean levelTitle = new BrandBean();
			levelTitle.setBrand_name(levelBrand.getName());
			levelTitle.setType(1);
			brands.add(levelTitle);
			brands.addAll(levelBrand.getBranditems());
		}
		levelAdapter = new BrandListAdapter(this.getBaseActivity(), brands);
		// The hot brands reach the adapter only through LevelListUpdater, which runs 100 ms later
		// on levelList's queue.
		levelList.postDelayed(new LevelListUpdater(this, hotBrands), 100);
	}

	/**
	 * Requests the level brand groups with a POST. The query carries the stored token, uid,
	 * version and city id plus brand_type=1, and the body asks for type=brand_name.
	 * WatchBrandRequestCallback handles the reply for this fragment, and LevelTabClickListener
	 * calls this method again when the level list is empty.
	 */
	final void loadWatchBrands() {
		// LevelTabClickListener sets the flag only after calling here, so its first request runs
		// without the loading layout.
		if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		HttpMethod method = HttpMethod.POST;
		String uri = "https://api.watchstore.example/searchApi/screenPchile?" + "token="
				+ UserPrefs.getToken() + "&uid=" + UserPrefs.getUid()
				+ "&flag=app" + "&v=" + UserPrefs.getVersion() + "&cityid="
				+ UserPrefs.getCityId() + "&brand_type=1";
		HttpRequestParams params = new HttpRequestParams(method, uri,
				new WatchBrandRequestCallback(this, new JsonParser(),
						WatchBrandBean.class));
		params.addBodyParameter("type", "brand_name");
		HttpRequest.send(params);
	}

	/**
	 * Requests the choose-brands data for the letter list, with the reply going to
	 * ChooseBrandsCallback as a ChooseBrandsJson. getString is called on the arguments bundle
	 * directly, so the bundle must be present. A null from is concatenated into the URL as the
	 * text null.
	 */
	private void loadChooseBrands() {
		Bundle args = getArguments();
		final String from = args.getString("from");
		referrer = args.getString("referrer");
		if (!TextUtils.isEmpty(from)) {
		}

		HttpMethod method = HttpMethod.POST;
		String uri = "https://api.watchstore.example/searchApi/screenPchile?" + "token="
				+ UserPrefs.getToken() + "&uid=" + UserPrefs.getUid()
				+ "&flag=app&from=" + from + "&v=" + UserPrefs.getVersion()
				+ "&cityid=" + UserPrefs.getCityId();
		HttpRequestParams params = new HttpRequestParams(method, uri,
				new ChooseBrandsCallback(this, new JsonParser(),
						ChooseBrandsJson.class));
		params.addBodyParameter("type", "brand_name");
		HttpRequest.send(params);
	}

	/**
	 * Inflates fragment_brands without a parent and keeps it in rootView; setupViews looks up the
	 * child views later.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_brands, null);
		return rootView;
	}

	/**
	 * Wires the two lists and the two tabs; it dereferences fields that setupViews fills, so those
	 * must already be set.
	 */
	@Override
	protected void setupListeners() {
		brandList.setOnItemClickListener(new SearchBrandClickListener(this));
		levelList.setOnItemClickListener(new SearchLevelClickListener(this));
		hotTab.setOnClickListener(new LetterTabClickListener(this));
		brandTab.setOnClickListener(new LevelTabClickListener(this));
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
	}

	/**
	 * Finds the views, then attaches the letter overlay to the window as a wrap-content,
	 * translucent view that takes no touch or focus, and hands it to sideBar. Every call adds one
	 * more overlay to the window, and removeLetterOverlay detaches only the latest one held in the
	 * field.
	 */
	@Override
	public void setupViews(View rootView) {
		contentFrame = ((FrameLayout) rootView
				.findViewById(R.id.layout_content_frame));
		loadingLayout = ((RelativeLayout) rootView
				.findViewById(R.id.layout_loading));
		brandList = ((PinnedSectionListView) rootView
				.findViewById(R.id.brandListView));
		levelList = ((PinnedSectionListView) rootView
				.findViewById(R.id.lv_brand_list));
		sideBar = ((SideBar) rootView.findViewById(R.id.side_bar));
		hotTab = ((TextView) rootView.findViewById(R.id.tab_hot));
		brandTab = ((TextView) rootView.findViewById(R.id.tab_brand));
		letterOverlay = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.list_position, null);
		// Starts invisible; the window keeps it attached even while it is hidden.
		letterOverlay.setVisibility(View.INVISIBLE);
		windowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		WindowManager.LayoutParams letterParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(letterOverlay, letterParams);
		sideBar.setTextView(letterOverlay);
		sideBar.setVisibility(View.GONE);
		// Starts in the same state LetterTabClickListener sets, except that the tab colors are
		// left to the layout.
		brandList.setVisibility(View.VISIBLE);
		levelList.setVisibility(View.GONE);
		sideBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the content, hides the empty view and sends both requests without waiting for either
	 * reply; UserTokenCallback calls this again after storing a new token.
	 */
	@Override
	protected void loadData() {
		setContentVisibility(View.VISIBLE);
		setEmptyVisibility(View.GONE);
		loadChooseBrands();
		loadWatchBrands();
	}

	/**
	 * Both fields are null before setupViews runs, and the guard skips removal in that case.
	 */
	public void removeLetterOverlay() {
		if (windowManager != null && letterOverlay != null) {
			windowManager.removeView(letterOverlay);
		}
	}

	/**
	 * The page-end call here pairs with the page-start call in onResume, both keyed by this class
	 * name.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BrandListFragment.class.getName());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BrandListFragment.class.getName());
	}

}
