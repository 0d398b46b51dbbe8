/*
 * Shows one product's detail page. initView reads the product id, referrer, source page and try-on
 * bean from the launching intent, then builds a header of name, prices, gallery and tab buttons on
 * top of one list. loadData sends the detail request with a callback bound to this activity.
 * fillDetail takes a parsed product and fills the header, the full-screen image pager and two row
 * sets, parameters and stores. The tab clicks swap which set the shared displayItems list holds.
 * The bottom buttons drive share, collect and try-on requests, and onActivityResult reruns the
 * store or collect request when a returning activity hands back data.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.DetailParamAdapter;
import com.norratec.artifact.adapter.StringListAdapter;
import com.norratec.artifact.bean.CollectBean;
import com.norratec.artifact.bean.DetailProductParameterBean;
import com.norratec.artifact.bean.PriceItemBean;
import com.norratec.artifact.bean.ProductDetailBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.StoresJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CameraUtils;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
	static int shotSavedMessage = 10;
	ListView contentList;
	DetailParamAdapter listAdapter;
	/**
	 * The one list instance given to DetailParamAdapter. Tab switches clear and refill it instead
	 * of replacing it, so the adapter always reads the current rows.
	 */
	List<DetailProductParameterBean> displayItems;
	private View headerView;
	/**
	 * False while the parameter tab is active. Both tab handlers check it, so clicking the tab
	 * that is already active changes nothing.
	 */
	boolean showingStores = false;
	private RelativeLayout paramTab, storeTab;
	private View paramIndicator, storeIndicator;
	private RelativeLayout longPressView;
	private TextView paramTabText, storeTabText;
	RelativeLayout priceRow;
	private TextView nameText;
	private TextView subtitleText;
	private TextView price1Text, price2Text, price3Text;
	/** 三个价钱的标签 */
	private TextView price1NameText, price2NameText, price3NameText;
	private RelativeLayout galleryLayout;
	private AutoScrollGallery autoGallery;
	/** 底部list数据源 */
	private List<DetailProductParameterBean> parameterItems;
	/** 底部list数据源 */
	List<DetailProductParameterBean> storeItems;
	/** 照片底部的标签 */
	private LinearLayout galleryContainer;
	/** 搜索、首页弹窗布局 */
	private View popupContentView;
	/** 搜索、首页弹窗 */
	PopupWindow menuPopup;
	private ListView menuListView;
	LinearLayout headerContainer;
	CopyPopupWindow copyPopup;
	ViewPager imagePager;
	/** 被选中相册的标号 */
	TextView pageIndexText;
	ImageView favouriteIcon;
	TextView favouriteText;
	View overlayView;
	LinearLayout stubLayout;
	Handler uiHandler = new ShotHandler(this);
	/** 被选中相册的总数量 */
	private TextView pageCountText;
	/** 相册adapter */
	private ImagePagerAdapter pagerAdapter;
	/** 相册数据源 */
	private List<ImageView> galleryViews;
	RelativeLayout bottomBar;
	private StringListAdapter menuAdapter;
	int lastFirstVisibleItem = 0, lastFirstItemTop = 0;
	private List<Integer> galleryIndices;
	/** 提前显示详情的占位图 */
	Drawable placeholderDrawable;
	/** 图片加载configuration */
	private DisplayImageOptions imageOptions;
	/** 图片加载回调 */
	private ProductImageLoadingListener imageLoadListener;
	private RelativeLayout backButton, menuButton, shareButton, collectButton, tryButton;
	/**
	 * Stays null until share data is set. The share click requests it only while it is null and
	 * otherwise passes the stored value to the popup.
	 */
	ShareCheck shareInfo;
	/** 本页id */
	String productId;
	/** 来源页 */
	String referrer;
	/** 试戴时传给相机页的bean */
	private SendSquareIntentBean sendSquareBean;
	/**
	 * The "" start value is overwritten in initView by the "from" extra, which can be null; the
	 * try-on handler checks for null before comparing.
	 */
	private String sourcePage = "";

	/**
	 * Null until fillDetail gets a non-null product. requestCollect returns early and the try-on
	 * click does nothing while it is null.
	 */
	ProductDetailBean productDetail;

	@Override
	protected void initData(Bundle savedInstanceState) {}

	@Override
	public int getLayoutId() {
		return R.layout.activity_product_detail;
	}

	@Override
	protected void initView() {
		// Decoded once and reused as the loading image, the failure image and the image for
		// gallery slots whose URL is empty.
		placeholderDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.holder_table));
		// Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).showImageOnFail(placeholderDrawable)
				.showImageOnLoading(placeholderDrawable).build();
		imageLoadListener = new ProductImageLoadingListener(this);
		// The share SDK is initialised here, before any share popup can be built from the share
		// button.
		ShareSDK.initSDK(this);
		popupContentView = View.inflate(getApplicationContext(), R.layout.popup_product_actions,
				null);
		// Must follow the inflation above, because it finds the menu list inside popupContentView;
		// initListener later attaches a click listener to that list.
		initMenuPopup();
		Intent localIntent = getIntent();
		productId = localIntent.getStringExtra("id");
		referrer = localIntent.getStringExtra("referrer");
		sourcePage = localIntent.getStringExtra("from");
		sendSquareBean = (SendSquareIntentBean) localIntent.getSerializableExtra("sendsquare");
		// Defaults to "0" so the title, the log calls and the request flow never receive a null
		// referrer.
		if (referrer == null)
			referrer = "0";
		// finish() does not end this method, so the rest of the setup below still runs with the
		// empty id.
		if (TextUtils.isEmpty(productId)) {
			ToastUtils.showShortMessage(this, "表款不存在");
			finish();
		}
		setTitleText(referrer);
		stubLayout = (LinearLayout) View.inflate(this, R.layout.row_stub, null);
		headerContainer = (LinearLayout) findViewById(R.id.header);
		// The header is inflated on its own and later added to the list, so its children are
		// looked up in headerView and not in the activity layout.
		headerView = View.inflate(this, R.layout.pager_product_detail, null);
		longPressView = (RelativeLayout) headerView.findViewById(R.id.header_parent_layout);
		priceRow = (RelativeLayout) headerView.findViewById(R.id.product_price_layout);
		nameText = (TextView) headerView.findViewById(R.id.product_name_txt);
		subtitleText = (TextView) headerView.findViewById(R.id.product_sub_name_txt);
		price1Text = (TextView) headerView.findViewById(R.id.product_cost_one_txt);
		price2Text = (TextView) headerView.findViewById(R.id.product_cost_two_txt);
		price3Text = (TextView) headerView.findViewById(R.id.product_cost_three_txt);
		price1NameText = (TextView) headerView.findViewById(R.id.price1);
		price2NameText = (TextView) headerView.findViewById(R.id.price2);
		price3NameText = (TextView) headerView.findViewById(R.id.price3);
		galleryLayout = (RelativeLayout) headerView.findViewById(R.id.product_gallery_layout);
		autoGallery = (AutoScrollGallery) headerView.findViewById(R.id.auto_gallery);
		galleryContainer = (LinearLayout) headerView
				.findViewById(R.id.product_ringheight_menu_group);
		// Hidden until fillDetail has built the gallery for it.
		galleryContainer.setVisibility(View.GONE);
		storeTab = (RelativeLayout) headerView.findViewById(R.id.product_btn_store_info);
		paramTab = (RelativeLayout) headerView.findViewById(R.id.product_menu_layout);
		paramTabText = (TextView) headerView.findViewById(R.id.product_menu_types);
		storeTabText = (TextView) headerView.findViewById(R.id.product_menu_store);
		paramIndicator = headerView.findViewById(R.id.product_menu_bar_one);
		storeIndicator = headerView.findViewById(R.id.product_menu_bar_two);
		contentList = (ListView) findViewById(R.id.detail_list);
		bottomBar = (RelativeLayout) findViewById(R.id.detail_bottom_bar);
		backButton = (RelativeLayout) findViewById(R.id.back_btn5);
		menuButton = (RelativeLayout) findViewById(R.id.option_btn2);
		shareButton = (RelativeLayout) findViewById(R.id.product_btn_share);
		collectButton = (RelativeLayout) findViewById(R.id.product_btn_want);
		tryButton = (RelativeLayout) findViewById(R.id.product_btn_try);
		favouriteIcon = (ImageView) findViewById(R.id.product_btn_want_see);
		favouriteText = (TextView) findViewById(R.id.product_btn_want_txt);
		overlayView = (RelativeLayout) findViewById(R.id.product_gallery);
		imagePager = (ViewPager) findViewById(R.id.gallery_view_pager);
		pageIndexText = (TextView) findViewById(R.id.gallery_number);
		pageCountText = (TextView) findViewById(R.id.gallery_counter);
		// The header is added before any adapter is set; fillDetail sets the adapter later.
		contentList.addHeaderView(headerView);
		// A blank footer 55 dp tall adds empty space below the last list row.
		RelativeLayout footer = new RelativeLayout(this);
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtils.dipToPx(this, 55));
		footer.setLayoutParams(footerParams);
		contentList.addFooterView(footer);
		// The pager, the auto gallery and its layout all get a height equal to the window width,
		// giving square image areas; for example, a 1080 px wide window makes each 1080 px tall.
		RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) imagePager.getLayoutParams();
		pagerLayoutParams.height = ScreenUtils.getWindowWidth(this);
		imagePager.setLayoutParams(pagerLayoutParams);
		RelativeLayout.LayoutParams autoGalleryParams = (RelativeLayout.LayoutParams) autoGallery.getLayoutParams();
		autoGalleryParams.height = ScreenUtils.getWindowWidth(this);
		autoGallery.setLayoutParams(autoGalleryParams);
		LinearLayout.LayoutParams galleryLayoutParams = (LinearLayout.LayoutParams) galleryLayout
				.getLayoutParams();
		galleryLayoutParams.height = ScreenUtils.getWindowWidth(this);
		galleryLayout.setLayoutParams(galleryLayoutParams);
		// Logs one page view with the referrer and this product's id.
		LogReporter.sendPageViewLog(referrer, "007", productId);
	}

	/** 返回键先关闭大图相册或分享弹窗 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key with repeat count 0 is examined; held repeats
		// and the key-up event go straight to super. The image overlay is closed before the share
		// popup, and each case consumes the event so the page stays open.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN))
			if ((overlayView != null) && (overlayView.getVisibility() == View.VISIBLE)) {
				overlayView.setVisibility(View.GONE);
				return true;
			} else if ((popupWindow != null) && (popupWindow.isShowing())) {
				popupWindow.dismiss();
				return true;
			}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void initListener() {
		// All seven bottom and tab buttons route to onClick below, which switches on their view
		// ids.
		collectButton.setOnClickListener(this);
		tryButton.setOnClickListener(this);
		storeTab.setOnClickListener(this);
		paramTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		imagePager.setOnPageChangeListener(new PagerChangeListener(this));
		autoGallery.setMyOnItemClickListener(new ProductImageTabListener(this));
		overlayView.setOnClickListener(new ProductHideClickListener(this));
		contentList.setOnItemClickListener(new StoreItemClickListener(this));
		contentList.setOnScrollListener(new ProductDetailScrollListener(this));
		contentList.setOnItemLongClickListener(new CopyItemLongClickListener(this));
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));
		longPressView.setOnLongClickListener(new ProductLongClickListener(this));
	}

	@Override
	protected void loadData() {
		// The loading view shows and the empty layout hides until fillDetail hides both again on
		// success.
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		requestDetail();
	}

	public void takeScreenshot() {
		// The header is redrawn and its drawing cache built first; ProductShotRunnable then runs
		// on the main thread after a 400 ms delay posted through headerContainer.
		headerView.invalidate();
		headerView.buildDrawingCache();
		headerContainer.postDelayed(new ProductShotRunnable(this), 400);
	}

	public void copyProductName() {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies name and subtitle joined by one space; for name "A" and subtitle "B" the
		// clipboard gets "A B".
		cmb.setText(nameText.getText() + " " + subtitleText.getText());
		ToastUtils.showCustomToast(this, "拷贝成功");
	}

	/** 填充详情页，产品名称，副标题，三个价钱，相册，参数，商店信息 */
	void fillDetail(ProductDetailBean product) {
		if (product != null) {
			// Stored first so the collect and try-on actions can act once a product has arrived.
			productDetail = product;
			nameText.setText(this.productDetail.getName());
			// With an empty subtitle the text view keeps whatever it already showed.
			if (!TextUtils.isEmpty(this.productDetail.getProduct_serces()))
				subtitleText.setText(this.productDetail.getProduct_serces());
			// The search and home menu entries are rebuilt and given to the popup list on every
			// fill.
			List<String> popupList = new ArrayList<String>();
			popupList.add("搜索");
			popupList.add("首页");
			menuAdapter = new StringListAdapter(this, popupList);
			menuListView.setAdapter(menuAdapter);
			galleryViews = new ArrayList<ImageView>();
			List<String> gallerys =new ArrayList<String>();
			// Each gallery URL gets its own pager ImageView and is added to the auto gallery's URL
			// list. An empty URL still takes a slot, showing the placeholder, so both galleries
			// keep the same count and order.
			if ((product.getGallary() != null) && (product.getGallary().size() > 0)) {
				for (int i = 0; i < product.getGallary().size(); i++) {
					ImageView iv = (ImageView) View.inflate(ProductDetailActivity.this,
							R.layout.item_gallery, null);
					galleryViews.add(iv);
					if (!TextUtils.isEmpty(product.getGallary().get(i))) {
						ImageLoader.getInstance().displayImage(product.getGallary().get(i), iv, imageOptions,
								imageLoadListener);
					} else {
						iv.setImageDrawable(placeholderDrawable);
					}
					gallerys.add(product.getGallary().get(i));
				}
			} else {
				// Without gallery data, both galleries get exactly one page: a placeholder view
				// and an empty URL.
				ImageView iv = (ImageView) View.inflate(ProductDetailActivity.this, R.layout.item_gallery, null);
				galleryViews.add(iv);
				iv.setImageDrawable(placeholderDrawable);
				gallerys.add("");
			}
			galleryContainer.setVisibility(View.VISIBLE);
			galleryIndices = new ArrayList<Integer>();
			autoGallery
					.initGallery(ProductDetailActivity.this, gallerys, galleryIndices, 5000, galleryContainer,R.drawable.banner_point_selected, R.drawable.banner_point_normal);
			autoGallery.setSpacing(0);
			pagerAdapter = new ImagePagerAdapter(ProductDetailActivity.this, galleryViews);
			imagePager.setAdapter(pagerAdapter);
			// The pager counter starts at page 1 of the view count; three images show "1" and "3",
			// and no images show "1" and "1".
			this.pageIndexText.setText("1");
			this.pageCountText.setText(galleryViews.size()+"");
			// Parameters are flattened into rows. Each group adds a heading row holding only its
			// type name, then one key/value row per entry with id "group_entry"; the third entry
			// of the second group gets id "1_2". Heading rows carry no id.
			parameterItems = new ArrayList<DetailProductParameterBean>();
			for (int i = 0; i < product.getParameter().size(); i++) {
				String type = product.getParameter().get(i).getType();
				DetailProductParameterBean param = new DetailProductParameterBean();
				param.setName(type);
				parameterItems.add(param);
				for (int j = 0; j < product.getParameter().get(i).getList().size(); j++) {
					DetailProductParameterBean para = new DetailProductParameterBean();
					para.setName(product.getParameter().get(i).getList().get(j).getKey());
					para.setValue(product.getParameter().get(i).getList().get(j).getValue());
					para.setId(i + "_" + j);
					parameterItems.add(para);
				}
			}
			// Store rows start with one city row that has no id, followed by one row per store
			// with its name and id. A null store list leaves only the city row.
			storeItems = new ArrayList<DetailProductParameterBean>();
			DetailProductParameterBean store = new DetailProductParameterBean();
			store.setName(product.getStores().getCity());
			storeItems.add(store);
			if (product.getStores().getList() != null) {
				for (int i = 0; i < product.getStores().getList().size(); i++) {
					DetailProductParameterBean temp = new DetailProductParameterBean();
					temp.setName(product.getStores().getList().get(i).getName());
					temp.setId(product.getStores().getList().get(i).getId());
					storeItems.add(temp);
				}
			}
			// displayItems is a separate list seeded from parameterItems, so clearing it on a tab
			// switch leaves parameterItems intact.
			displayItems = new ArrayList<DetailProductParameterBean>();
			displayItems.addAll(parameterItems);
			listAdapter = new DetailParamAdapter(ProductDetailActivity.this, displayItems);
			listAdapter.setDisplayMode("params");
			contentList.setAdapter(listAdapter);
			// At most the first three prices are shown, since the loop runs to the smaller of the
			// size and 3. Five prices fill three slots and one price fills only the first;
			// unfilled slots keep their layout text. The first price is drawn in red.
			if (product.getMkt_prices() != null ) {
				for (int j = 0; j < (product.getMkt_prices().size() > 3 ? 3 : 
					product.getMkt_prices().size()); j++) {
				PriceItemBean product_price = product.getMkt_prices().get(j);
					if (j == 0) {
						price1Text.setText(product_price.getPrice());
						price1Text.setTextColor(0xffd02b36);
						price1NameText.setText(product_price.getName());
					}
					if (j == 1) {
						price2Text.setText(product_price.getPrice());
						price2NameText.setText(product_price.getName());
					}
					if (j == 2) {
						price3Text.setText(product_price.getPrice());
						price3NameText.setText(product_price.getName());
					}
				}
				// After filling, a slot whose text is "暂无" drops to 17 sp, and the first slot also
				// turns translucent black.
				if ("暂无".equals(price1Text.getText().toString())) {
					price1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					price1Text.setTextColor(0x66000000);
				}
				if ("暂无".equals(price2Text.getText().toString()))
					price2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				if ("暂无".equals(price3Text.getText().toString()))
					price3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			}
			// isFavourite "0" switches the icon and label to the followed state. Any other value
			// leaves the layout's default state untouched.
			if ("0".equals(product.getIsFavourite())) {
				favouriteIcon.setImageResource(R.drawable.icon);
				favouriteText.setText("已关注");
			}
			// Clearing the share popup makes the next share click build a new one.
			popupWindow = null;
			// Tab styling is reset to the parameter tab, which matches the rows just given to the
			// adapter.
			paramTabText.setTextColor(0xff2c2c2c);
			paramIndicator.setVisibility(View.VISIBLE);
			storeTabText.setTextColor(0xcc2c2c2c);
			storeIndicator.setVisibility(View.GONE);
			setLoadingVisibility(View.GONE);
			setEmptyLayoutVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request runs only when the returning activity supplied data. The collect branch
		// uses level2, the request code the collect click uses when it opens the login page, so a
		// successful return continues the collect.
		if ((requestCode == AppConstants.level1) && (data != null)) {
			requestStores();
		}
		if ((requestCode == AppConstants.level2) && (data != null)) {
			requestCollect();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn5:
			finish();
			break;
		case R.id.product_btn_store_info:
			// The event is logged before the state check, so every click is logged, even a click
			// on the active tab.
			LogReporter.sendEventLog(referrer, 2,
					"007", productId,
					"0107002");
			if (!showingStores) {
				// The mode is switched and the list emptied and redrawn before the store rows are
				// added back into the same list instance.
				listAdapter.setDisplayMode("stores");
				displayItems.clear();
				contentList.invalidateViews();
				displayItems.addAll(storeItems);
				pagerAdapter.notifyDataSetChanged();
				paramTabText.setTextColor(0xcc2c2c2c);
				paramIndicator.setVisibility(View.GONE);
				storeTabText.setTextColor(0xff2c2c2c);
				storeIndicator.setVisibility(View.VISIBLE);
				showingStores = true;
			}
			break;
		case R.id.product_menu_layout:
			LogReporter.sendEventLog(referrer, 2,
					"007", productId,
					"0107001");
			if (showingStores) {
				listAdapter.setDisplayMode("params");
				displayItems.clear();
				contentList.invalidateViews();
				displayItems.addAll(parameterItems);
				pagerAdapter.notifyDataSetChanged();
				paramTabText.setTextColor(0xff2c2c2c);
				paramIndicator.setVisibility(View.VISIBLE);
				storeTabText.setTextColor(0xcc2c2c2c);
				storeIndicator.setVisibility(View.GONE);
				showingStores = false;
			}
			break;
		case R.id.option_btn2:
			showPopup();
			break;
		case R.id.product_btn_share:
			LogReporter.sendEventLog(referrer, 2, "007",
					productId, "0107021");
			// The share popup is built lazily and then reused. On the first click the share data
			// is requested and the popup is shown right away, before that data arrives.
			if (popupWindow == null)
				popupWindow = new SharePopupWindow(this, getAnchorView(), true);
			popupWindow.setStatParams(referrer, "007", productId);
			if (shareInfo == null)
				requestShare();
			else
				popupWindow.setShareData(shareInfo);
			popupWindow.show(contentList);
			break;
		case R.id.product_btn_want:
			// ClickThrottle filters rapid repeats. Without both a current user and the logged-in
			// flag, the login page opens with request code level2 so onActivityResult can resume
			// the collect.
			if (!ClickThrottle.isFastClick()) {
				LogReporter.sendEventLog(referrer, 2,
						"007", productId,
						"0107005");
				if ((MyApplication.currentUser == null) || (!MyApplication.loggedIn)) {
					Intent goLogin = new Intent(this, LoginActivity.class);
					goLogin.putExtra("from", "detail");
					goLogin.putExtra("animition", false);
					goLogin.putExtra("referrer", "007");
					this.startActivityForResult(goLogin, AppConstants.level2);
				} else {
					requestCollect();
				}
			}
			break;
		case R.id.product_btn_try:
			// The log page and event codes depend on the source. With a try-on bean, source
			// "feeddetail" gets one pair and any other source another; without a bean, this page's
			// own codes are used.
			if (sendSquareBean != null){
				if(sourcePage != null && "feeddetail".equals(sourcePage)){
					LogReporter.sendEventLog(referrer, 2,
							"020",
							productId,
							"0120024");
				}
				else{
					LogReporter.sendEventLog(referrer, 2,
							"012",
							productId,
							"0112032");
				}
			}else {
				LogReporter.sendEventLog(referrer, 2,
						"007", productId,
						"0107003");
			}

			// canTry "0" sends a try-on request and shows a confirmation toast. Otherwise the
			// camera page opens only if the camera is usable, and it receives the product id plus
			// the try-on bean when present.
			if ((productDetail != null) && (!ClickThrottle.isFastClick())) {
				if ("0".equals(productDetail.getCanTry())) {
					requestTry();
					ToastUtils.showCustomToast(this, "我们的小编已经收到您要试戴的表款啦");
				} else if (CameraUtils.isCameraUsable()){
					Intent intent = new Intent(this, CameraFullActivity.class);
					intent.putExtra("animition", false);
					intent.putExtra("bean", productId);
					if(sendSquareBean != null)
						intent.putExtra("sendsquare", sendSquareBean);
					startActivity(intent);
				} else {
					ToastUtils.showCustomToast(this, "没有相机权限，请开启");
				}
			}
			break;
		}

	}

	/** 初始化搜索、首页弹窗 */
	private void initMenuPopup() {
		menuListView = (ListView) popupContentView.findViewById(R.id.product_ringheight_list);
		// The popup is 150 dp wide, wraps its height and takes focus. The transparent background
		// lets a standard PopupWindow dismiss on outside touches and the back key.
		menuPopup = new PopupWindow(popupContentView, DensityUtils.dipToPx(this, 150), 
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));
		menuPopup.setFocusable(true);
	}

	private void showPopup() {
		if (menuPopup != null) {
			int[] location = new int[2];
			bottomBar.getLocationOnScreen(location);
			// No gravity is given, so x and y are absolute screen offsets. x puts the 150 dp
			// popup's right edge 10 px past the stored screen width, and y is 100 dp above the
			// bottom bar's top. With width 1080 and density 3, x is 1080 + 10 - 450 = 640; with
			// the bar at 1800, y is 1500.
			menuPopup.showAtLocation(bottomBar, 0,
					(AppConstants.screenWidth + 10) - DensityUtils.dipToPx(this, 150),
					location[1] - DensityUtils.dipToPx(this, 100));
			menuPopup.setOutsideTouchable(false);
		}
	}

	/** 收藏或取消收藏表款请求 */
	private void requestCollect() {
		if (productDetail == null)
			return;
		// isFav is the opposite of the stored state: a current "0" sends 1 and any other value
		// sends 0. A null isFavourite would throw here.
		int isFav = productDetail.getIsFavourite().equals("0") ? 1 : 0;
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				("https://api.watchapp.example/v3/productApi/collectionProduct?token="
						+ UserPrefs.getToken() + "&product_id=" + productId
						+ "&v=" + UserPrefs.getVersion() + "&cityid="
						+ UserPrefs.getCityId() + "&uid=" + UserPrefs.getUid() + "&isFav="
						+ isFav), new ProductCollectCallBack(this, new JsonParser(), CollectBean.class));
		HttpRequest.send(params);
	}

	/** 查询商店列表请求 */
	private void requestStores() {
		// Asks for the store list of this product in the user's city. The parameter here is named
		// city_id, while the other requests use cityid.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				("https://api.watchapp.example/v3/storeApi/getStoreList?token="
						+ UserPrefs.getToken() + "&product_id=" + productId
						+ "&v=" + UserPrefs.getVersion() + "&city_id="
						+ UserPrefs.getCityId() + "&uid=" + UserPrefs.getUid()),
				new ProductStoresCallBack(this, new JsonParser(), StoresJson.class));
		HttpRequest.send(params);
	}

	/** 加载产品详情请求 */
	private void requestDetail() {
		// Sends the user's token, version, city and uid with the product id. The response is
		// parsed into ResultBean by a callback bound to this activity.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				("https://api.watchapp.example/v3/productApi/productDetails?token="
						+ UserPrefs.getToken() + "&product_id=" + productId
						+ "&v=" + UserPrefs.getVersion() + "&cityid="
						+ UserPrefs.getCityId() + "&uid=" + UserPrefs.getUid() + "&api_version=2.9.1"),
				new ProductDetailCallBack(this, new JsonParser(), ResultBean.class));
		HttpRequest.send(params);
	}

	/** 加载分享平台请求 */
	private void requestShare() {
		// Fetches this product's share data; the result goes through ProductShareCallBack, parsed
		// as ShareJson.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				("https://api.watchapp.example/share/info?token="+ UserPrefs.getToken() 
						+ "&type=2&id=" + productId + "&v="
						+ UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId()
						+ "&uid=" + UserPrefs.getUid()), new ProductShareCallBack(this, new JsonParser(),
						ShareJson.class));
		HttpRequest.send(params);
	}

	/** 试戴表请求 */
	private void requestTry() {
		// The only request here sent as GET; the others use POST.
		HttpRequestParams params = new HttpRequestParams(HttpMethod.GET,
				("https://api.watchapp.example/AnticApi/addAntic?token="
						+ UserPrefs.getToken() + "&product_id=" + productId
						+ "&v=" + UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId()
						+ "&uid=" + UserPrefs.getUid()), new ProductEmptyCallBack(this, new JsonParser(),
						ResultBean.class));
		HttpRequest.send(params);
	}

	/** 返回本页时刷新列表 */
	@Override
	public void onResume() {
		super.onResume();
		// The null check covers a resume before initView has assigned the list.
		if (contentList != null) {
			contentList.invalidateViews();
		}
	}

	/** 打开表款详情页 */
	public static void startAction(Context context, String id) {
		// Only the id extra is set, so the opened page falls back to referrer "0" and has no
		// source page or try-on bean.
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
}
