/*
 * Shows a brand's detail page: a product grid with a brand header, a sticky top bar, an expandable
 * intro panel with text sections, and follow/unfollow buttons. initView binds the views and
 * initListener attaches handlers; loadData then requests the brand detail. Separate POST requests
 * fetch product pages or a series' models, and callback objects receive the results. The fields
 * brandDetail, productList, seriesList and page are shared between the click handlers and the
 * refresh methods called from those callbacks. The requestingProducts and requestingCollect flags
 * stop a second product or follow request from going out while they are set.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BrandProductAdapter;
import com.norratec.artifact.adapter.TextListAdapter;
import com.norratec.artifact.bean.BrandDetailBean;
import com.norratec.artifact.bean.BrandDetailItemProductBean;
import com.norratec.artifact.bean.BrandDetailJson;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.HeaderGridView;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;
import com.norratec.artifact.view.popupwindow.SeriesPopupWindow;
import com.norratec.artifact.view.pulltorefresh.PullLabelLayout;
import com.norratec.artifact.view.pulltorefresh.PullToRefreshBase.Mode;
import com.norratec.artifact.view.pulltorefresh.PullToRefreshGridView2;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity implements View.OnClickListener {

	private ImageView logoImage;

	private TextView nameText;

	private TextView keywordsText;

	private TextView founderText;

	private TextView yearText;

	private TextView companyText;

	private RelativeLayout filterCloseLayout;

	/**
	 * Starts transparent, unfocusable and unclickable; resetProducts, loadProductPage and the
	 * close-filter click all put it back into that state.
	 */
	RelativeLayout stickyHeader;

	private RelativeLayout stickyFollowLayout;

	TextView topFollowText;

	ImageView topFollowIcon;

	private TextView stickyNameText;

	private ImageView stickyLogoImage;

	RelativeLayout expandLayout;

	RelativeLayout popupContainer;

	private ImageView introLogoImage;

	private TextView introNameText;

	private TextView introKeywordsText;

	private TextView introFounderText;

	private TextView introYearText;

	private TextView introCompanyText;

	private TextView groupText;

	private RelativeLayout followLayout;

	private RelativeLayout sortLayout;

	private RelativeLayout bottomBackLayout;

	private RelativeLayout headerBackLayout;

	private RelativeLayout allProductsTab;

	private RelativeLayout seriesFilterLayout;

	private RelativeLayout watchFilterLayout;

	PullToRefreshGridView2 productGrid;

	private HeaderGridView gridView;

	private BrandProductAdapter productAdapter;

	private SeriesPopupWindow seriesPopup;

	/**
	 * Set in initView to 90 dp converted to pixels for the current screen density.
	 */
	private int popupHeight;

	private Drawable placeholderDrawable;

	private DisplayImageOptions imageOptions;

	/**
	 * Tiled texture decoded once in initView; transparentDrawable is the matching see-through
	 * background for the sticky header.
	 */
	Drawable backgroundDrawable;

	Drawable transparentDrawable;

	ListView introListView;

	LinearLayout loadingView;

	CopyPopupWindow copyPopup;

	ImageView bottomFollowIcon;

	TextView bottomFollowText;

	/**
	 * Products shown in the grid; page loads and filter changes clear it and refill it before
	 * updateProductGrid is called.
	 */
	List<BrandDetailItemProductBean> productList;

	/**
	 * Series choices handed to SeriesPopupWindow each time the series tab is tapped.
	 */
	List<SeriesBean> seriesList;

	String brandId;

	/**
	 * Parsed brand detail; the follow handlers, the watch-filter tab and both show methods read
	 * it, so it must be set before they run.
	 */
	BrandDetailBean brandDetail;

	/**
	 * Alternating title and body strings, one pair per non-empty intro section, used as the intro
	 * list's data.
	 */
	List<String> introSections;

	/**
	 * Current product page number; every reload resets it to 1.
	 */
	int page;

	/**
	 * While true, loadProductPage sends no new request.
	 */
	boolean requestingProducts = false;

	/**
	 * While true, loadBrandCollect sends no new follow request.
	 */
	boolean requestingCollect = false;

	/**
	 * Tracks whether the filter panel was last slid open, which decides what toggleFilterPanel
	 * does.
	 */
	boolean filterPanelOpen = false;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_brand_detail;
	}

	/**
	 * Requests the models of one series, with mid as the id, using the same token, version and
	 * city parameters as the product list request; the result goes to BrandSearchCallBack rather
	 * than the paged callback.
	 */
	public void loadSeriesModels(String mid) {
		JsonParser parser = new JsonParser();
		BrandSearchCallBack callBack = new BrandSearchCallBack(this, parser,
				ResultBean.class);
		String url = "https://api.watchapp.example"
				+ "/searchApi/screenPchile?token=" + UserPrefs.getToken()
				+ "&v=" + UserPrefs.getVersion() + "&type=model&id=" + mid;
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST, url,
				callBack);
		params.addBodyParameter("log_keyword", "SEARCH");
		params.addBodyParameter("osType", "Android");
		params.addBodyParameter("cityid", UserPrefs.getCityId());
		HttpRequest.send(params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// Decodes both bitmaps once here so every image load and header reset reuses the same
		// drawables.
		Bitmap bBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.common_bg_tiletexture);
		backgroundDrawable = new BitmapDrawable(bBackground);
		// A ColorDrawable with color 0 is fully transparent, so the sticky header shows nothing
		// behind it until it is given a background.
		transparentDrawable = new ColorDrawable(0);
		Bitmap bPlaceholderDrawable = BitmapFactory.decodeResource(
				getResources(), R.mipmap.detail_title_singlewatchdefault);
		placeholderDrawable = new BitmapDrawable(bPlaceholderDrawable);
		// The placeholder appears while a logo downloads and when a download fails; memory and
		// disk caching let the same logo URL load three times in showBrandHeader without three
		// downloads.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(placeholderDrawable)
				.showImageOnLoading(placeholderDrawable).build();

		// Brand id from the launching intent; every request URL and several log events use it.
		brandId = getIntent().getStringExtra("brandid");

		// The brand header is inflated separately and added as a grid header, so its views are
		// found on headerView and not through the activity's findViewById.
		View headerView = View.inflate(this, R.layout.list_header_brand, null);

		logoImage = (ImageView) headerView
				.findViewById(R.id.detail_brandpage_logo_image);
		nameText = (TextView) headerView
				.findViewById(R.id.detail_brandpage_namecn_text);
		keywordsText = (TextView) headerView
				.findViewById(R.id.detail_brandpage_slogan_text);
		founderText = (TextView) headerView
				.findViewById(R.id.detail_brandpage_founder_text);
		yearText = (TextView) headerView
				.findViewById(R.id.detail_brandpage_founded_text);
		companyText = (TextView) headerView
				.findViewById(R.id.detail_brandpage_company_text);
		filterCloseLayout = (RelativeLayout) headerView
				.findViewById(R.id.detail_filter_close_layout);

		stickyHeader = (RelativeLayout) findViewById(R.id.brand_sticky_header);
		// Makes the sticky header see-through and ignore touches so the grid header underneath
		// stays usable at first.
		stickyHeader.setBackgroundDrawable(transparentDrawable);
		stickyHeader.setFocusable(false);
		stickyHeader.setClickable(false);
		stickyFollowLayout = (RelativeLayout) findViewById(R.id.detail_brandpage_follow_top_layout);
		topFollowText = (TextView) findViewById(R.id.detail_brandpage_follow_top_text);
		topFollowIcon = (ImageView) findViewById(R.id.detail_brandpage_follow_top_icon);
		stickyNameText = (TextView) findViewById(R.id.detail_brandpage_namecn_top_text);
		stickyLogoImage = (ImageView) findViewById(R.id.detail_brandpage_logo_top_image);
		expandLayout = (RelativeLayout) findViewById(R.id.detail_filter_expand_layout);
		// The collapsed filter bar starts hidden; the other view-reset paths hide it again.
		expandLayout.setVisibility(View.GONE);
		popupContainer = (RelativeLayout) findViewById(R.id.popup_container);

		introNameText = (TextView) findViewById(R.id.detail_brandpage_namecn_expand_text);
		introLogoImage = (ImageView) findViewById(R.id.detail_brandpage_logo_expand_image);
		introKeywordsText = (TextView) findViewById(R.id.detail_brandpage_slogan_expand_text);
		introFounderText = (TextView) findViewById(R.id.detail_brandpage_founder_expand_text);
		introYearText = (TextView) findViewById(R.id.detail_brandpage_founded_expand_text);
		introCompanyText = (TextView) findViewById(R.id.detail_brandpage_company_expand_text);
		groupText = (TextView) findViewById(R.id.detail_brandpage_groupname_text);

		followLayout = (RelativeLayout) findViewById(R.id.detail_brandpage_follow_bottom_layout);
		bottomFollowText = (TextView) findViewById(R.id.detail_brandpage_follow_bottom_text);
		bottomFollowIcon = (ImageView) findViewById(R.id.detail_brandpage_follow_bottom_icon);

		sortLayout = (RelativeLayout) findViewById(R.id.detail_filter_sequence_layout);
		introListView = (ListView) findViewById(R.id.detail_intro_listview);

		bottomBackLayout = (RelativeLayout) findViewById(R.id.brand_detail_back_bottom_layout);
		headerBackLayout = (RelativeLayout) findViewById(R.id.brand_detail_back_top_layout);
		allProductsTab = (RelativeLayout) findViewById(R.id.brand_all_products_tab);
		seriesFilterLayout = (RelativeLayout) findViewById(R.id.brand_series_filter_tab);
		watchFilterLayout = (RelativeLayout) findViewById(R.id.brand_watch_filter_tab);

		productGrid = (PullToRefreshGridView2) findViewById(R.id.pull_refresh_grid);
		loadingView = (LinearLayout) findViewById(R.id.brand_product_grid_empty);
		loadingView.setVisibility(View.GONE);

		gridView = productGrid.getRefreshableView();
		// Adding the header before any adapter is set keeps the brand header above the product
		// cells.
		gridView.addHeaderView(headerView);

		productList = new ArrayList<BrandDetailItemProductBean>();
		seriesList = new ArrayList<SeriesBean>();
		popupHeight = DensityUtils.dip2px(this, 90.0F);
		// Only pull-up-from-the-end is enabled, so the gesture loads the next page instead of
		// refreshing from the top.
		productGrid.setMode(Mode.PULL_FROM_END);
		// Sets the text of the bottom loader for its pull, refreshing and release states.
		PullLabelLayout tempLabelLayout = productGrid.getLabelLayout(false, true);
		tempLabelLayout.setPullLabel("上拉刷新...");
		tempLabelLayout.setRefreshingLabel("正在载入...");
		tempLabelLayout.setReleaseLabel("放开刷新...");

		LogReporter.sendPageViewLog("008", "023", brandId);
	}

	/**
	 * Clears the grid and restores the initial header state, then loads either all products or one
	 * series' models. An empty mid means all products: pull-up paging is turned back on and page 1
	 * is requested. A non-empty mid turns pulling off, because the series models come from the
	 * single loadSeriesModels request with no pages.
	 */
	public void resetProducts(String mid) {
		productList.clear();
		if (productAdapter != null) {
			// Notifying right after the clear empties the grid at once rather than leaving old
			// cells visible until the new data arrives.
			productAdapter.notifyDataSetChanged();
		}
		loadingView.setVisibility(View.VISIBLE);

		expandLayout.setVisibility(View.GONE);
		stickyHeader.setBackgroundDrawable(transparentDrawable);
		stickyHeader.setFocusable(false);
		stickyHeader.setClickable(false);
		gridView.setSelection(0);

		page = 1;
		if (TextUtils.isEmpty(mid)) {
			productGrid.setMode(Mode.PULL_FROM_END);
			loadProductPage(page);
		} else {
			productGrid.setMode(Mode.DISABLED);
			loadSeriesModels(mid);
		}
	}

	/**
	 * Catches only the first down event of a back press (repeat count 0), so holding the key does
	 * not fire this again. If the series popup is showing, it is dismissed with its animation and
	 * the event is consumed; otherwise normal back handling runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (seriesPopup != null && seriesPopup.isShowing()) {
				seriesPopup.dismissWithAnimation();
				handled = true;
			}
		}
		if (!handled) {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Attaches every listener: paging refresh, product clicks, grid scrolling, long-press and
	 * scrolling on the intro list, and taps on the layouts handled in onClick.
	 */
	@Override
	protected void initListener() {
		productGrid.setOnRefreshListener(new BrandRefreshListener(this));
		gridView.setOnItemClickListener(new BrandItemClickListener(this));
		productGrid.setOnScrollListener(new BrandScrollListener(this));

		introListView
				.setOnItemLongClickListener(new BrandItemLongClickListener(this));
		introListView.setOnScrollListener(new BrandScrollListener2(this));

		bottomBackLayout.setOnClickListener(this);
		headerBackLayout.setOnClickListener(this);

		allProductsTab.setOnClickListener(this);
		seriesFilterLayout.setOnClickListener(this);
		watchFilterLayout.setOnClickListener(this);

		stickyFollowLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		filterCloseLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
	}

	/**
	 * Shows the base empty layout and hides the right button before anything loads, then resets
	 * the page to 1 and requests the brand detail.
	 */
	@Override
	protected void loadData() {
		setEmptyLayoutVisibility(View.VISIBLE);
		setRightButton(View.GONE, View.GONE, "");
		page = 1;
		requestBrandDetail();
	}

	/**
	 * After the login screen returns with data, retries the follow toggle the user started: "1" in
	 * the follow field means already followed, so the action is "del"; any other value gives
	 * "add".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConstants.LOGIN_REQUEST_CODE && data != null) {
			String action = "1".equals(brandDetail.getBrand_guanzhu()) ? "del"
					: "add";
			loadBrandCollect(action);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Scrolls back to the top, hides the collapsed bar and makes the sticky header transparent
		// again, then marks the panel closed without animating it.
		case R.id.detail_filter_close_layout:
			gridView.setSelection(0);
			expandLayout.setVisibility(View.GONE);
			stickyHeader.setBackgroundDrawable(transparentDrawable);
			stickyHeader.setFocusable(false);
			stickyHeader.setClickable(false);
			animateFilterPanel(popupContainer, false);
			break;
		case R.id.detail_filter_sequence_layout:
			toggleFilterPanel(popupContainer);
			break;
		case R.id.detail_brandpage_follow_top_layout:
		case R.id.detail_brandpage_follow_bottom_layout:
			// The throttle drops rapid repeat taps so one tap cannot send two follow requests.
			if (!ClickThrottle.isFastClick()) {
				LogReporter.sendEventLog("008", 2, "023", brandId, "0123002");
				// Both a current user and the logged-in flag are required; otherwise the login
				// screen opens for a result, and onActivityResult finishes the follow.
				if (MyApplication.currentUser != null
						&& MyApplication.loggedIn) {
					String action = "1".equals(brandDetail.getBrand_guanzhu()) ? "del"
							: "add";
					loadBrandCollect(action);
				} else {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					loginIntent.putExtra("from", "brand_detail");
					loginIntent.putExtra("animition", false);
					startActivityForResult(loginIntent, AppConstants.LOGIN_REQUEST_CODE);
				}
			}
			break;
		case R.id.brand_detail_back_top_layout:
		case R.id.brand_detail_back_bottom_layout:
			if (!ClickThrottle.isFastClick()) {
				finish();
			}
			break;
		case R.id.brand_all_products_tab:
			if (!ClickThrottle.isFastClick()) {
				// Clears the list and moves the series popup back to its first entry, then reloads
				// page 1 with paging re-enabled, undoing any series filter.
				LogReporter.sendEventLog("008", 2, "023", null, "0123004");
				productGrid.setMode(Mode.PULL_FROM_END);
				if (productList != null) {
					productList.clear();
				}
				if (productAdapter != null) {
					productAdapter.notifyDataSetChanged();
				}
				if (seriesPopup != null) {
					seriesPopup.setSelectedIndex(0);
				}
				page = 1;
				loadProductPage(page);
			}
			break;
		case R.id.brand_series_filter_tab:
			if (!ClickThrottle.isFastClick()) {
				LogReporter.sendEventLog("008", 2, "023", null, "0123005");
				// The popup is created lazily once and reused, but gets the current seriesList
				// every time it opens.
				if (seriesPopup == null) {
					seriesPopup = new SeriesPopupWindow(this);
				}
				seriesPopup.setSeriesList(seriesList);
				seriesPopup.show(productGrid);
			}
			break;
		case R.id.brand_watch_filter_tab:
			if (!ClickThrottle.isFastClick()) {
				LogReporter.sendEventLog("008", 2, "023", null, "0123006");
				Intent intent = new Intent(this, WatchFilterActivity.class);
				intent.putExtra("animition", false);
				// Opens the watch filter screen for this brand, using the id and name from
				// brandDetail instead of the intent's brandId.
				intent.putExtra("brandid", brandDetail.getBrand_id());
				intent.putExtra("brandname", brandDetail.getBrand_name());
				startActivity(intent);
			}
			break;
		case R.id.detail_filter_expand_layout:
			animateFilterPanel(popupContainer, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Despite its name, this only closes the panel. If it is marked open, it slides up out of view
	 * and BrandHideAnimationListener handles the end of the animation. If it is not open, the
	 * container is hidden at once.
	 */
	private void toggleFilterPanel(View filterPanel) {
		popupContainer.setVisibility(View.VISIBLE);
		if (filterPanelOpen) {
			// The Y delta goes from 0 to -1 of the view's own height, so over 300 ms the panel
			// moves up by exactly its full height.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f);
			animation.setDuration(300);
			animation.setRepeatCount(0);
			filterPanel.startAnimation(animation);
			// The listener is attached after startAnimation but before any frame is drawn, so it
			// still gets the end callback.
			animation.setAnimationListener(new BrandHideAnimationListener(this));
			filterPanelOpen = false;
		} else {
			popupContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * With expand true, the panel slides down from one full height above its place (Y from -1 to
	 * 0) over 300 ms and is marked open; with false, it is only marked closed and stays visible.
	 * Both cases send the same log event.
	 */
	private void animateFilterPanel(View filterPanel, boolean expand) {
		popupContainer.setVisibility(View.VISIBLE);
		if (expand) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, -1f,
					Animation.RELATIVE_TO_SELF, 0f);
			animation.setDuration(300);
			animation.setRepeatCount(0);
			filterPanel.startAnimation(animation);
			filterPanelOpen = true;
		} else {
			filterPanelOpen = false;
		}
		LogReporter.sendEventLog("008", 2, "023", brandId, "0123003");
	}

	/**
	 * Asks for one page of this brand's products, ordered by mktprice; p is passed to
	 * BrandProductPageCallBack so the response can be tied to the page it answers. For page 1 the
	 * view returns to its top and the loading view appears even when an earlier request is still
	 * in flight, because the guard below only skips the network call.
	 */
	void loadProductPage(int p) {
		if (p == 1) {
			gridView.setSelection(0);
			expandLayout.setVisibility(View.GONE);
			stickyHeader.setBackgroundDrawable(transparentDrawable);
			stickyHeader.setFocusable(false);
			stickyHeader.setClickable(false);
			loadingView.setVisibility(View.VISIBLE);
		}
		if (requestingProducts == false) {
			requestingProducts = true;
			String url = "https://api.watchapp.example"
					+ "/searchApi/list?token=" + UserPrefs.getToken()
					+ "&v=" + UserPrefs.getVersion()
					+ "&page=" + p
					+ "&brand=" + brandId
					+ "&orderBy=mktprice";
			JsonParser seriesParser = new JsonParser();
			BrandProductPageCallBack callBack = new BrandProductPageCallBack(
					this, seriesParser, ResultBean.class, p);
			HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
					url, callBack);
			params.addBodyParameter("log_keyword", "SEARCH");
			params.addBodyParameter("osType", "Android");
			params.addBodyParameter("cityid", UserPrefs.getCityId());
			HttpRequest.send(params);
		}
	}

	/**
	 * Sends a follow ("add") or unfollow ("del") request for the brand, with the action in the
	 * datetype parameter and also passed to BrandFollowCallBack. The loading view is shown before
	 * the in-flight check, so a second call while a request is pending shows the loader but sends
	 * nothing.
	 */
	private void loadBrandCollect(String ty) {
		loadingView.setVisibility(View.VISIBLE);
		if (requestingCollect == false) {
			requestingCollect = true;
			String url = "https://api.watchapp.example"
					+ "/searchApi/brandCollect?token=" + UserPrefs.getToken()
					+ "&v=" + UserPrefs.getVersion() + "&brand_id=" + brandId
					+ "&type=brand" + "&datetype=" + ty;
			JsonParser seriesParser = new JsonParser();
			BrandFollowCallBack callBack = new BrandFollowCallBack(this,
					seriesParser, ResultBean.class, ty);
			HttpRequestParams params = new HttpRequestParams(HttpMethod.GET,
					url, callBack);
			params.addBodyParameter("log_keyword", "SEARCH");
			params.addBodyParameter("osType", "Android");
			params.addBodyParameter("cityid", UserPrefs.getCityId());
			HttpRequest.send(params);
		}
	}

	/**
	 * Fetches the brand detail, including the user id and baike=1; no flag guards it, so each call
	 * sends a new request.
	 */
	private void requestBrandDetail() {
		String url = "https://api.watchapp.example"
				+ "/searchApi/brandDetail?token=" + UserPrefs.getToken()
				+ "&uid=" + UserPrefs.getUid() + "&flag=app&v="
				+ UserPrefs.getVersion() + "&cityid="
				+ UserPrefs.getCityId() + "&brand_id=" + brandId + "&baike=1";
		JsonParser seriesParser = new JsonParser();
		BrandDetailCallBack callBack = new BrandDetailCallBack(this,
				seriesParser, BrandDetailJson.class);
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST, url,
				callBack);
		HttpRequest.send(params);
	}

	/**
	 * Writes brandDetail into three copies of the header: the grid header, the sticky top bar and
	 * the intro panel. With an empty logo URL only the grid header's logo gets the placeholder;
	 * the other two keep whatever they already show.
	 */
	final void showBrandHeader() {
		if (!TextUtils.isEmpty(brandDetail.getBrand_logo())) {
			ImageLoader.getInstance().displayImage(
					brandDetail.getBrand_logo(), logoImage, imageOptions);
			ImageLoader.getInstance().displayImage(
					brandDetail.getBrand_logo(), stickyLogoImage, imageOptions);
			ImageLoader.getInstance().displayImage(
					brandDetail.getBrand_logo(), introLogoImage,
					imageOptions);
		} else {
			logoImage.setImageDrawable(placeholderDrawable);
		}

		nameText.setText(brandDetail.getBrand_name());
		stickyNameText.setText(brandDetail.getBrand_name());
		keywordsText.setText(brandDetail.getBrand_keywords());
		founderText.setText(brandDetail.getBrand_founder());
		yearText.setText(brandDetail.getBrand_year());
		companyText.setText(brandDetail.getBrand_company());

		introNameText.setText(brandDetail.getBrand_name());
		introKeywordsText.setText(brandDetail.getBrand_keywords());
		introFounderText.setText(brandDetail.getBrand_founder());
		introYearText.setText(brandDetail.getBrand_year());
		introCompanyText.setText(brandDetail.getBrand_company());

		groupText.setText(brandDetail.getBrand_group());

		// The follow field equal to "1" means followed: both follow buttons get the red icon and
		// the followed label. Any other value, null included, shows the plain follow state.
		if ("1".equals(brandDetail.getBrand_guanzhu())) {
			topFollowIcon.setImageResource(R.mipmap.detail_icon_followred);
			topFollowText.setText("已关注");
			bottomFollowIcon
					.setImageResource(R.mipmap.detail_icon_followred);
			bottomFollowText.setText("已关注");
		} else {
			topFollowIcon
					.setImageResource(R.mipmap.detail_series_icon_follow);
			topFollowText.setText("关注");
			bottomFollowIcon
					.setImageResource(R.mipmap.detail_series_icon_follow);
			bottomFollowText.setText("关注");
		}
	}

	/**
	 * Rebuilds the intro list from four HTML fields, adding a title and body pair only for a field
	 * with visible text, so the list holds 0 to 8 entries in a fixed order. It does nothing if
	 * brandDetail is null.
	 */
	final void showBrandIntro() {
		if (brandDetail != null) {
			if (introSections == null) {
				introSections = new ArrayList<String>();
			}
			introSections.clear();
			// A non-breaking space survives trim(), so it is removed explicitly. For example,
			// "<p>&nbsp;</p>" becomes only whitespace plus a non-breaking space; trim removes the
			// whitespace, replace removes the non-breaking space, and the result is empty, so that
			// section is skipped.
			String blank = Html.fromHtml("&nbsp;").toString();
			String temp = Html.fromHtml(brandDetail.getBrand_intro())
					.toString().trim().replace(blank, "");
			if (!TextUtils.isEmpty(temp)) {
				introSections.add("品牌简介");
				// The body is the full converted text, non-breaking spaces kept; the cleaned temp
				// is used only for the emptiness test.
				introSections.add(Html.fromHtml(brandDetail.getBrand_intro())
						.toString());
			}
			temp = Html.fromHtml(brandDetail.getBrand_history()).toString()
					.trim().replace(blank, "");
			if (!TextUtils.isEmpty(temp)) {
				introSections.add("品牌历史");
				introSections.add(Html.fromHtml(brandDetail.getBrand_history())
						.toString());
			}
			temp = Html.fromHtml(brandDetail.getBrand_oldyears()).toString()
					.trim().replace(blank, "");
			if (!TextUtils.isEmpty(temp)) {
				introSections.add("大事年表");
				introSections.add(Html.fromHtml(brandDetail.getBrand_oldyears())
						.toString());
			}
			temp = Html.fromHtml(brandDetail.getBrand_serie()).toString()
					.trim().replace(blank, "");
			if (!TextUtils.isEmpty(temp)) {
				introSections.add("代表系列");
				introSections.add(Html.fromHtml(brandDetail.getBrand_serie())
						.toString());
			}
			// A new adapter is set on every call, because introSections is reused and cleared in
			// place.
			introListView
					.setAdapter(new TextListAdapter(this, introSections));
		}
	}

	/**
	 * The first call creates the adapter over productList and attaches it; later calls only notify
	 * it of changes. Either way the pull-to-refresh state is ended so the loader goes away once a
	 * page has been applied.
	 */
	final void updateProductGrid() {
		if (productAdapter == null) {
			productAdapter = new BrandProductAdapter(this, productList);
			productGrid.setAdapter(productAdapter);
		} else {
			productAdapter.notifyDataSetChanged();
		}
		productGrid.onRefreshComplete();
	}

}
