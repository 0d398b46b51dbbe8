/*
 * Runs a search screen for choosing a label text, whose behaviour depends on the "type" extra:
 * brand, price, city, name or address. For brand, price and city, loadData starts one GET request
 * when no initial "text" extra is given, and each request method hands its response to a callback
 * object built with this activity. buildBrandGroups fills a lettered, pinned-header list with a
 * side bar, and showBrandResults fills the flat result list; each hides the other's views.
 * filterCurrency filters moneyTypes locally into the same flat list. initView and initListener
 * must have run before any of these methods, since all of them use the views those steps look up.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandAdapter3;
import com.norratec.artifact.adapter.BrandSearchAdapter;
import com.norratec.artifact.adapter.LabelZoneAdapter;
import com.norratec.artifact.adapter.MoneyTypeAdapter;
import com.norratec.artifact.bean.BrandSearchBean;
import com.norratec.artifact.bean.BrandSearchLetter;
import com.norratec.artifact.bean.BrandSearchListBean;
import com.norratec.artifact.bean.LabelZoneBean;
import com.norratec.artifact.bean.MoneyTypeBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.PinnedHeaderListView;
import com.norratec.artifact.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class AddImageLabelActivity extends BaseActivity {
	
	ImageView ivClose;
	EditText searchInput;
	private TextView cancelView;
	TextView tipView;
	RelativeLayout searchLayout;
	ListView resultListView;
	PinnedHeaderListView brandListView;
	SideBar sideBar;
	
	/**
	 * Value of the "type" extra; loadData compares it with five known strings and does nothing
	 * type-specific for null or any other value.
	 */
	String labelType;
	/**
	 * Value of the "text" extra; loadData shortens it with CommonUtils.truncateToBytes before it
	 * is put in the search box.
	 */
	private String initialText;
	LabelZoneAdapter labelAdapter;
	MoneyTypeAdapter currencyAdapter;
	/**
	 * brandAdapter is rebuilt on every buildBrandGroups call, while brandSearchAdapter is created
	 * on the first showBrandResults call and reused afterwards.
	 */
	BrandSearchAdapter brandAdapter;
	BrandAdapter3 brandSearchAdapter;

	List<LabelZoneBean> labelZones;
	/**
	 * Must be non-null before filterCurrency is called with non-empty keywords, because the filter
	 * loop reads its size directly.
	 */
	List<MoneyTypeBean> moneyTypes;
	List<BrandSearchListBean> brandGroups;
	
	/**
	 * Encodes the text once for the content query parameter and gives both the encoded and the raw
	 * text to LabelResultCallback; the token and version are read from UserPrefs on each call.
	 */
	final void requestJpWords(String text) {
		String url = "https://api.tagapp.example/sns/TagLabel/JPwords"
				+ "?token=" + UserPrefs.getToken()
				+ "&v="+UserPrefs.getVersion()
				+ "&content=" + Uri.encode(text);
		HttpRequestParams requstParam = new HttpRequestParams(HttpMethod.GET, url,
				new LabelResultCallback(this, new JsonParser(), ResultBean.class, Uri.encode(text), text));
		HttpRequest.send(requstParam);
	}

	/**
	 * Null or empty text sends an empty name parameter, which is the case loadData uses for its
	 * first brand request; the callback gets the raw text, not the encoded one.
	 */
	final void requestSubBrands(String text) {
		String brandEncodes = "";
		if (!TextUtils.isEmpty(text)) {
			brandEncodes = Uri.encode(text);
		}
		String url = "https://api.tagapp.example/sns/TagLabel/Sbrands"
				+ "?token=" + UserPrefs.getToken()
				+ "&v="+UserPrefs.getVersion()
				+ "&name=" + brandEncodes;
		HttpRequestParams requstParam = new HttpRequestParams(HttpMethod.GET, url,
				new BrandSearchResultCallback(this, new JsonParser(), ResultBean.class, text));
		HttpRequest.send(requstParam);
	}

	/**
	 * The text never goes into the query, so every call fetches the same currency list and only
	 * passes the text on to MoneyTypeResultCallback.
	 */
	final void requestCurrencies(String text) {
		String url = "https://api.tagapp.example/sns/TagLabel/Currency"
				+ "?token=" + UserPrefs.getToken()
				+ "&v="+UserPrefs.getVersion();
		HttpRequestParams requstParam = new HttpRequestParams(HttpMethod.GET, url,
				new MoneyTypeResultCallback(this, new JsonParser(), ResultBean.class, text));
		HttpRequest.send(requstParam);
	}

	/**
	 * Same pattern as requestSubBrands, but the encoded text goes in the content parameter; null
	 * or empty text sends it empty.
	 */
	final void requestCountries(String text) {
		String countryEncodes = "";
		if (!TextUtils.isEmpty(text)) {
			countryEncodes = Uri.encode(text);
		}
		String url = "https://api.tagapp.example/sns/TagLabel/Country"
				+ "?token=" + UserPrefs.getToken()
				+ "&v="+UserPrefs.getVersion()
				+ "&content=" + countryEncodes;
		HttpRequestParams requstParam = new HttpRequestParams(HttpMethod.GET, url,
				new LabelZoneResultCallback(this, new JsonParser(), ResultBean.class, text));
		HttpRequest.send(requstParam);
	}

	/**
	 * Unlike the other request methods, this one gives the callback no copy of the name.
	 */
	final void requestRegionReplace(String name) {
		String url = "https://api.tagapp.example/sns/tag/regionReplace"
				+ "?token=" + UserPrefs.getToken()
				+ "&v="+UserPrefs.getVersion()
				+ "&name=" + name;
		HttpRequestParams requstParam = new HttpRequestParams(HttpMethod.GET, url,
				new RegionReplaceResultCallback(this, new JsonParser(), ResultBean.class));
		HttpRequest.send(requstParam);
	}
	
	/**
	 * Turns the per-letter lists of a BrandSearchLetter into sections, checking A through Z in
	 * order and skipping any letter whose list is null or empty. brandGroups and groups grow
	 * together, so side-bar letter i always names section i: if only getA and getC return brands,
	 * the sections are A and C and the letters are A, C. brandGroups is replaced on every call.
	 */
	void buildBrandGroups(BrandSearchLetter data) {
		brandGroups = new ArrayList<BrandSearchListBean>();
		List<BrandSearchBean> children;
		List<String> groups = new ArrayList<String>();
		BrandSearchListBean brandGroup;

		children = data.getA();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("A");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("A");
		}

		children = data.getB();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("B");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("B");
		}

		children = data.getC();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("C");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("C");
		}

		children = data.getD();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("D");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("D");
		}

		children = data.getE();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("E");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("E");
		}

		children = data.getF();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("F");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("F");
		}

		children = data.getG();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("G");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("G");
		}

		children = data.getH();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("H");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("H");
		}

		children = data.getI();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("I");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("I");
		}

		children = data.getJ();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("J");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("J");
		}

		children = data.getK();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("K");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("K");
		}

		children = data.getL();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("L");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("L");
		}

		children = data.getM();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("M");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("M");
		}

		children = data.getN();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("N");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("N");
		}

		children = data.getO();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("O");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("O");
		}

		children = data.getP();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("P");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("P");
		}

		children = data.getQ();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("Q");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("Q");
		}

		children = data.getR();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("R");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("R");
		}

		children = data.getS();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("S");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("S");
		}

		children = data.getT();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("T");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("T");
		}

		children = data.getU();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("U");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("U");
		}

		children = data.getV();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("V");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("V");
		}

		children = data.getW();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("W");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("W");
		}

		children = data.getX();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("X");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("X");
		}

		children = data.getY();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("Y");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("Y");
		}

		children = data.getZ();
		if (children != null && children.size() > 0) {
			brandGroup = new BrandSearchListBean();
			brandGroup.setName("Z");
			brandGroup.setBrandList(children);
			brandGroups.add(brandGroup);
			groups.add("Z");
		}
		
		// A fresh adapter is made on each call rather than updating the old one, and the side bar
		// is bound to the list before its letters are set.
		brandAdapter = new BrandSearchAdapter(this, brandGroups);

		brandListView.setAdapter(brandAdapter);
		sideBar.setListView(brandListView);
		// Each group name is a single letter, so charAt(0) yields the whole name.
		char[] letters = new char[groups.size()];
		for (int i = 0; i < groups.size(); i++) {
			letters[i] = groups.get(i).charAt(0);
		}
		sideBar.setLetters(letters);
		// With no sections, both lettered views are hidden and resultListView keeps whatever
		// visibility it had; otherwise the lettered views replace the flat result list.
		if (brandGroups.size() == 0) {
			sideBar.setVisibility(View.GONE);
			brandListView.setVisibility(View.GONE);
		} else {
			sideBar.setVisibility(View.VISIBLE);
			brandListView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * After the first call the same adapter is kept and only its items are swapped and refreshed;
	 * the flat list is then shown in place of the lettered list and side bar.
	 */
	void showBrandResults(List<BrandSearchBean> data) {
		if (brandSearchAdapter == null) {
			brandSearchAdapter = new BrandAdapter3(this, data);
			resultListView.setAdapter(brandSearchAdapter);
		} else {
			brandSearchAdapter.setItems(data);
			brandSearchAdapter.notifyDataSetChanged();
		}
		resultListView.setVisibility(View.VISIBLE);
		brandListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
	}

	/**
	 * Shows in resultListView the currencies whose getCurrency value starts with keywords, matched
	 * case-sensitively; for example, "U" keeps "USD" but not "usd". A null or empty keyword, or
	 * one with no match, sets an empty list, so the list is cleared rather than showing every
	 * currency.
	 */
	void filterCurrency(String keywords) {
		List<MoneyTypeBean> filterList = new ArrayList<MoneyTypeBean>();
		boolean hasResults = false;
		if (!TextUtils.isEmpty(keywords)) {	// 过滤请求
			for (int i=0; i<moneyTypes.size(); i++) {
				MoneyTypeBean currency = moneyTypes.get(i);
				if (currency.getCurrency().startsWith(keywords)) {
					filterList.add(currency);
					hasResults = true;
					// The adapter is set again after every match with the same growing filterList,
					// so once the loop ends it holds all matches in moneyTypes order.
					if (currencyAdapter == null) {
						currencyAdapter = new MoneyTypeAdapter(this, filterList);
						resultListView.setAdapter(currencyAdapter);
					} else {
						currencyAdapter.setItems(filterList);
						currencyAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		// Covers both the empty-keyword case and the no-match case, making sure the adapter exists
		// and shows the empty list.
		if (!hasResults) {
			if (currencyAdapter == null) {
				currencyAdapter = new MoneyTypeAdapter(this, filterList);
				resultListView.setAdapter(currencyAdapter);
			} else {
				currencyAdapter.setItems(filterList);
				currencyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Uses searchInput's window token, so it needs initView to have assigned searchInput first.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * Flag 0 is an ordinary, unforced request to show the keyboard for searchInput.
	 */
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchInput, 0);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_tag2;
	}

	/**
	 * loadData branches on the two extras read here, so it depends on initView running first;
	 * either extra may be null if the launching intent omits it. The lettered list and side bar
	 * start hidden, and only buildBrandGroups shows them.
	 */
	@Override
	protected void initView() {
		
		Intent intent = getIntent();
		labelType = intent.getStringExtra("type");
		initialText = intent.getStringExtra("text");

		ivClose = (ImageView)findViewById(R.id.iv_close);
		searchInput = (EditText)findViewById(R.id.tag_input);
		tipView = (TextView) findViewById(R.id.tip_view);
		cancelView = (TextView) findViewById(R.id.tag_cancel);
		searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
		resultListView = (ListView)findViewById(R.id.result_list);
		brandListView = (PinnedHeaderListView) findViewById(R.id.list_view);
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		brandListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		// With these flags, image loading pauses while the user drags the brand list but continues
		// during a fling.
		brandListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		ivClose.setOnClickListener(new ClearTextClickListener(this));
		cancelView.setOnClickListener(new CloseClickListener3(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchLayout.setOnClickListener(new AddImageLabelConfirmListener(this));
		
		// setFilters replaces the whole filter array, so LabelLengthFilter ends up as the only
		// input filter on the search box.
		InputFilter filter = new LabelLengthFilter(this);
		searchInput.setFilters(new InputFilter[] { filter });

		brandListView.setOnItemClickListener(new BrandChildClickListener(this));
		resultListView.setOnItemClickListener(new AddImageLabelItemClickListener(this));
	}

	@Override
	protected void loadData() {
		// For brand, price and city, the request starts only when no initial text was passed, and
		// with an empty query. For name and address no request is made: the result list is hidden
		// and a runnable is posted to searchInput with a 50 ms delay.
		if (labelType != null) {
			if ("brand".equals(labelType)) {
				if (TextUtils.isEmpty(initialText)) {
					requestSubBrands("");
				}
			} else if ("name".equals(labelType)) {
				resultListView.setVisibility(View.GONE);
				searchInput.postDelayed(new ShowKeyboardRunnable(this), 50L);
			} else if ("price".equals(labelType)) {
				if (TextUtils.isEmpty(initialText)) {
					requestCurrencies("");
				}
			} else if ("city".equals(labelType)) {
				if (TextUtils.isEmpty(initialText)) {
					requestCountries("");
				}
			} else if ("address".equals(labelType)) {
				resultListView.setVisibility(View.GONE);
				searchInput.postDelayed(new ShowKeyboardDelayedRunnable(this), 50L);
			}
		}
		// setText runs the text through the input filter and notifies the SearchTextWatcher added
		// in initListener, so a non-empty initial text is handled there instead of by the branches
		// above. The selection puts the cursor at the end.
		if (!TextUtils.isEmpty(initialText)) {
			initialText = CommonUtils.truncateToBytes(initialText);
			searchInput.setText(initialText);
			searchInput.setSelection(initialText.length());
		}
	}

}
