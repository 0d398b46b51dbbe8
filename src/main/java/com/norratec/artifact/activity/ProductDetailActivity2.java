/*
 * Shows one product's detail page. initView binds the views, reads the intent extras and sizes the
 * image areas, and initListener wires every button to the single onClick switch. loadData then
 * posts the detail request, and showProductDetail fills the header, the image pager, the gallery,
 * the prices and the parameter and store rows from a ProductDetailBean. The lists share one
 * adapter-backed displayList, which the two tabs clear and refill, with showingStores recording
 * which list it currently holds. The views, drawables and options set in initView must exist
 * before showProductDetail or any listener runs.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.popupwindow.BottomPopupWindow;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;
import com.norratec.artifact.view.popupwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch on view id serves every plain button, while list, pager, gallery and overlay
 * events go to separate listener objects that receive this activity.
 */
public class ProductDetailActivity2 extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout headerImageLayout;
	private RelativeLayout tryOnLayout;
	private RelativeLayout collectLayout;
	private BottomPopupWindow buyPopup;

	RelativeLayout priceLayout;
	private TextView productNameText;
	private TextView serviceText;

	private TextView priceText1;
	private TextView priceText2;
	private TextView priceText3;
	private TextView priceName1;
	private TextView priceName2;
	private TextView priceName3;

	private RelativeLayout galleryLayout;
	private AutoScrollGallery galleryView;
	private LinearLayout galleryIndicatorLayout;

	private RelativeLayout storeTabLayout;
	private RelativeLayout productTabLayout;
	private TextView productTab;
	private TextView storeTab;
	private View productTabLine;
	private View storeTabLine;

	/**
	 * True while displayList holds the store rows; each tab handler checks it so that tapping the
	 * tab already selected does nothing.
	 */
	boolean showingStores = false;

	TextView pageIndexText;
	private TextView pageCountText;
	ViewPager imagePager;
	private int galleryIndex = 0;
	private int pageNumber = 0;

	static int shotSavedMessage = 10;

	private ListView listView;
	LinearLayout bottomBar;

	/**
	 * Flat parameter rows: a header row for each parameter type followed by its key/value rows,
	 * which carry ids of the form "i_j".
	 */
	private List<DetailProductParameterBean> paramList;
	/**
	 * The city header row followed by one row per store, each carrying the store's name and id.
	 */
	List<DetailProductParameterBean> storeList;
	/**
	 * The one list object handed to listAdapter; tabs change its contents in place, so it must
	 * never be reassigned while the adapter is attached.
	 */
	List<DetailProductParameterBean> displayList;
	DetailParamAdapter listAdapter;

	private List<ImageView> galleryViews;
	private List<Integer> galleryImageIds;

	private ImagePagerAdapter2 imagePagerAdapter;

	/**
	 * Placeholder used while images load, when they fail, for empty gallery URLs and when the
	 * product has no gallery at all.
	 */
	Drawable defaultDrawable;

	private DisplayImageOptions imageOptions;

	private ProductImageLoadingListener2 imageLoadListener;

	private ImageView backButton;
	private ImageView shareButton;

	/**
	 * Share data kept for reuse; while it is null, each share tap issues a new request.
	 */
	ShareCheck shareCheck;

	/**
	 * Passed as the first argument of every log call; initView sets it to "0" when the intent has
	 * no referrer extra.
	 */
	String referrer;
	private SendSquareIntentBean sendSquareBean;
	private String fromSource = "";

	CopyPopupWindow copyPopup;
	String productId;
	ProductDetailBean productDetail;
	private LinearLayout shareBar;

	private View headerView;
	private LinearLayout bottomLayout;
	RelativeLayout shareLayout;

	TextView favouriteText;
	ImageView favouriteIcon;

	View overlayView;

	private View popupContentView;
	private PopupWindow bottomPopup;
	private RelativeLayout rootLayout;

	private TextView buyButton;

	/**
	 * A null bean is ignored, so the loading view stays up. Expects getParameter() and getStores()
	 * to be non-null, since both are read without a check.
	 */
	void showProductDetail(ProductDetailBean productBean) {

		if (productBean != null) {
			productDetail = productBean;
			productNameText.setText(productBean.getName());
			if (!TextUtils.isEmpty(productBean.getProduct_serces())) {
				serviceText.setText(productBean.getProduct_serces());
			}

			galleryViews = new ArrayList<ImageView>();
			List<String> ads = new ArrayList<String>();
			if (productBean.getGallary() != null
					&& productBean.getGallary().size() > 0) {
				for (int i = 0; i < productBean.getGallary().size(); i++) {
					ImageView imageView = (ImageView) View.inflate(this,
							R.layout.layout_product_image_pager_item,
							null);
					galleryViews.add(imageView);
					// An empty URL still adds a page and an entry in ads, so the pager and the
					// gallery always have the same number of items.
					if (!TextUtils.isEmpty(productBean.getGallary().get(i))) {
						ImageLoader.getInstance().displayImage(
								productBean.getGallary().get(i), imageView,
								imageOptions, imageLoadListener);
					} else {
						imageView.setImageDrawable(defaultDrawable);
					}
					ads.add(productBean.getGallary().get(i));
				}

			} else {
				// With no gallery there is exactly one placeholder page and one empty URL, so the
				// counter reads 1 of 1.
				ImageView imageView = (ImageView) View.inflate(this,
						R.layout.layout_product_image_pager_item,
						null);
				galleryViews.add(imageView);
				imageView.setImageDrawable(defaultDrawable);
				ads.add("");
			}
			galleryIndicatorLayout.setVisibility(View.VISIBLE);
			galleryImageIds = new ArrayList<Integer>();
			galleryView.initGallery(this, ads, galleryImageIds, 5000,
					galleryIndicatorLayout,
					R.drawable.gallery_indicator_pressed_bg,
					R.drawable.gallery_indicator_normal_bg);

			galleryView.setSpacing(0);

			imagePagerAdapter = new ImagePagerAdapter2(this, galleryViews);
			imagePager.setAdapter(imagePagerAdapter);
			// 显示页数
			pageIndexText.setText("1");
			pageCountText.setText("" + galleryViews.size());

			paramList = new ArrayList<DetailProductParameterBean>();
			// Example: type A with two entries and type B with one gives five rows: A, A's first
			// key (id 0_0), A's second key (0_1), B, B's key (1_0).
			for (int i = 0; i < productBean.getParameter().size(); i++) {
				DetailProductParameterBean data = new DetailProductParameterBean();
				data.setName(productBean.getParameter().get(i).getType());
				paramList.add(data);
				for (int j = 0; j < productBean.getParameter().get(i).getList()
						.size(); j++) {
					DetailProductParameterBean subBean = new DetailProductParameterBean();
					subBean.setName(productBean.getParameter().get(i).getList()
							.get(j).getKey());
					subBean.setValue(productBean.getParameter().get(i)
							.getList().get(j).getValue());
					subBean.setId(i + "_" + j);
					paramList.add(subBean);
				}
			}

			// The city header is added even when the store list is null, so the stores tab always
			// shows at least one row.
			storeList = new ArrayList<DetailProductParameterBean>();
			DetailProductParameterBean bean = new DetailProductParameterBean();
			bean.setName(productBean.getStores().getCity());
			storeList.add(bean);
			if (productBean.getStores().getList() != null) {
				for (int i = 0; i < productBean.getStores().getList().size(); i++) {
					DetailProductParameterBean store = new DetailProductParameterBean();
					store.setName(productBean.getStores().getList().get(i)
							.getName());
					store.setId(productBean.getStores().getList().get(i)
							.getId());
					storeList.add(store);
				}
			}

			displayList = new ArrayList<DetailProductParameterBean>();
			// Copies the rows rather than sharing the list, so a later displayList.clear() leaves
			// paramList intact for switching back.
			displayList.addAll(paramList);
			listAdapter = new DetailParamAdapter(this, displayList);
			listAdapter.setDisplayMode("params");
			listView.setAdapter(listAdapter);

			// At most three prices are shown. Given five, only the first three are used; given
			// two, the third slot keeps whatever text the layout holds.
			if (productBean.getMkt_prices() != null) {
				int count = productBean.getMkt_prices().size() > 3 ? 3
						: productBean.getMkt_prices().size();
				for (int i = 0; i < count; i++) {
					PriceItemBean data = productBean.getMkt_prices().get(i);
					if (i == 0) {
						priceText1.setText(data.getPrice());
						// Only the first price gets this red colour; the second and third keep the
						// layout's colour.
						priceText1.setTextColor(0xFFD02B36);
						priceName1.setText(data.getName());
					}
					if (i == 1) {
						priceName2.setText(data.getName());
						priceText2.setText(data.getPrice());
					}
					if (i == 2) {
						priceText3.setText(data.getPrice());
						priceName3.setText(data.getName());
					}

				}
				// Slots holding the placeholder string are shrunk to 17sp, and the first slot is
				// also dimmed to translucent black.
				if ("暂无".equals(priceText1.getText().toString())) {
					priceText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
					priceText1.setTextColor(0x66000000);
				}
				if ("暂无".equals(priceText2.getText().toString())) {
					priceText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				}
				if ("暂无".equals(priceText3.getText().toString())) {
					priceText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				}

			}

			// 收藏提示
			if ("0".equals(productBean.getIsFavourite())) {
				favouriteIcon.setImageResource(R.drawable.collect_on1);
				favouriteText.setText("已关注");
			}

			// Drops any existing share popup, so the next share tap builds a new one.
			popupWindow = null;

			// Restores the product-tab look so it matches the "params" mode just given to the
			// adapter.
			productTab.setTextColor(0xFF2C2C2C);
			productTabLine.setVisibility(View.VISIBLE);
			storeTab.setTextColor(0xCC2C2C2C);
			storeTabLine.setVisibility(View.GONE);

			setLoadingVisibility(View.GONE);
			setEmptyLayoutVisibility(View.GONE);

		}

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_product_detail;
	}

	@Override
	protected void initView() {
		// defaultDrawable must be built first because the image options below use it for both the
		// loading and the failure image.
		defaultDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.default_landscape));
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnFail(defaultDrawable)
				.showImageOnLoading(defaultDrawable).build();

		imageLoadListener = new ProductImageLoadingListener2(
				this);
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		productId = intent.getStringExtra("id");
		referrer = intent.getStringExtra("referrer");
		fromSource = intent.getStringExtra("from");
		sendSquareBean = (SendSquareIntentBean) intent
				.getSerializableExtra("sendsquare");

		if (referrer == null) {
			referrer = "0";
		}

		// An empty or missing id shows a toast and finishes the activity.
		if (TextUtils.isEmpty(productId)) {
			ToastUtils.showShortMessage(this, "表款不存在");
			finish();
		}

		setTitleText(referrer);
		shareBar = (LinearLayout) View
				.inflate(this, R.layout.layout_share_bar, null);

		bottomBar = (LinearLayout) findViewById(2131624093);

		headerView = View
				.inflate(this, R.layout.layout_product_detail_header, null);
		headerImageLayout = (RelativeLayout) headerView
				.findViewById(2131624206);
		priceLayout = (RelativeLayout) headerView
				.findViewById(R.id.comment_layout);

		productNameText = (TextView) headerView
				.findViewById(R.id.detail_content_title);
		serviceText = (TextView) headerView
				.findViewById(R.id.detail_content_name);

		priceText1 = (TextView) headerView
				.findViewById(R.id.title_text_right_btn);
		priceText2 = (TextView) headerView
				.findViewById(R.id.detail_content_word2);
		priceText3 = (TextView) headerView
				.findViewById(R.id.detail_content_word3);
		priceName1 = (TextView) headerView.findViewById(R.id.detail_content_country);
		priceName2 = (TextView) headerView.findViewById(R.id.detail_content_word);
		priceName3 = (TextView) headerView.findViewById(R.id.detail_content_color);

		galleryLayout = (RelativeLayout) headerView
				.findViewById(R.id.prodcut_detail_gallert_layout);
		galleryView = (AutoScrollGallery) headerView
				.findViewById(R.id.product_detail_gallery);
		galleryIndicatorLayout = (LinearLayout) headerView
				.findViewById(R.id.gallery_indicator);
		// Kept hidden until showProductDetail has data for the gallery.
		galleryIndicatorLayout.setVisibility(View.GONE);

		storeTabLayout = (RelativeLayout) headerView
				.findViewById(R.id.stores_btn);
		productTabLayout = (RelativeLayout) headerView
				.findViewById(R.id.product_btn);

		productTab = (TextView) headerView.findViewById(R.id.product_text);
		storeTab = (TextView) headerView.findViewById(R.id.image_stores_text);

		productTabLine = headerView.findViewById(R.id.product_line);
		storeTabLine = headerView.findViewById(R.id.stores_line);

		listView = (ListView) findViewById(R.id.lv_params);
		bottomLayout = (LinearLayout) findViewById(R.id.detail_bottom_layout);

		backButton = (ImageView) findViewById(R.id.back_btn);
		shareLayout = (RelativeLayout) findViewById(R.id.detail_layout_share);
		shareButton = (ImageView) findViewById(R.id.title_text_image);
		collectLayout = (RelativeLayout) findViewById(R.id.detail_layout_collect);
		tryOnLayout = (RelativeLayout) findViewById(R.id.detail_layout_try);
		favouriteIcon = (ImageView) findViewById(R.id.collect);
		favouriteText = (TextView) findViewById(R.id.collect_text);
		overlayView = (RelativeLayout) findViewById(R.id.page_overlay);

		imagePager = (ViewPager) findViewById(R.id.product_view_pager);
		pageIndexText = (TextView) findViewById(R.id.length_text);
		pageCountText = (TextView) findViewById(R.id.length_text1);

		popupContentView = View.inflate(getApplicationContext(),
				R.layout.layout_square_add, null);
		initBottomPopup();
		rootLayout = (RelativeLayout) findViewById(R.id.detail_content_layout);
		buyButton = (TextView) findViewById(R.id.share_button_layout);

		// Adding the header makes it scroll with the rows; ListView then counts it as position 0,
		// so the item listeners receive positions offset by one.
		listView.addHeaderView(headerView);

		// 设置图片显示比例
		RelativeLayout.LayoutParams pagerLayout = (RelativeLayout.LayoutParams) imagePager
				.getLayoutParams();
		// The pager, the gallery and its container are all given a height equal to the window
		// width, so the images show as squares.
		pagerLayout.height = ScreenUtils.getWindowWidth(this);
		imagePager.setLayoutParams(pagerLayout);

		RelativeLayout.LayoutParams galleryParams = (RelativeLayout.LayoutParams) galleryView
				.getLayoutParams();
		galleryParams.height = ScreenUtils.getWindowWidth(this);
		galleryView.setLayoutParams(galleryParams);

		LinearLayout.LayoutParams galleryContainerParams = (LinearLayout.LayoutParams) galleryLayout
				.getLayoutParams();
		galleryContainerParams.height = ScreenUtils.getWindowWidth(this);
		galleryLayout.setLayoutParams(galleryContainerParams);

		// 发送访问
		LogReporter.sendPageViewLog(referrer, "007",
				productId);
	}

	/**
	 * A first back press (action down, no repeat) closes only the topmost open layer: the overlay
	 * first, then the share popup, then the buy popup. Only when none is open does it reach the
	 * default handling that leaves the page; all other key events pass straight through.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
				overlayView.setVisibility(View.GONE);
				dispatched = true;
			} else if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				dispatched = true;
			} else if (buyPopup != null && buyPopup.isShowing()) {
				buyPopup.dismiss();
				dispatched = true;
			} else {
				dispatched = super.dispatchKeyEvent(event);
			}
		} else {
			dispatched = super.dispatchKeyEvent(event);
		}

		return dispatched;
	}

	/**
	 * Each of the eight buttons shares onClick; the separate listener objects get this activity so
	 * they can reach its fields.
	 */
	@Override
	protected void initListener() {
		collectLayout.setOnClickListener(this);
		tryOnLayout.setOnClickListener(this);
		storeTabLayout.setOnClickListener(this);
		productTabLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		imagePager.setOnPageChangeListener(new ProductPageChangeListener(this));
		galleryView
				.setMyOnItemClickListener(new ProductImageSelectListener(this));
		overlayView.setOnClickListener(new HidePopupClickListener(this));
		listView.setOnItemClickListener(new StoreItemClickListener2(
				this));
		listView.setOnScrollListener(new ScrollBackgroundListener(
				this));
		listView.setOnItemLongClickListener(new CopyItemLongClickListener2(
				this));

		headerImageLayout.setOnLongClickListener(new ProductLongClickListener2(
				this));

	}

	/**
	 * Shows the loading view before the request; showProductDetail hides it once data arrives.
	 */
	@Override
	protected void loadData() {
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		requestProductDetail();
	}

	/**
	 * Copies the name and the service line joined by a single space, then confirms with a toast.
	 */
	public void copyProductName() {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(productNameText.getText() + " " + serviceText.getText());
		ToastUtils.showCustomToast(this, "拷贝成功");
	}

	/**
	 * level1 results refresh the store list, and level2 results, which come back from the login
	 * started by the favourite button, retry the favourite toggle. A result without data is
	 * ignored whatever its result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConstants.level1) {
			if (data != null) {
				requestStoreList();
			}
		}
		if (requestCode == AppConstants.level2) {
			if (data != null) {
				requestToggleFavourite();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// The share popup is created once and reused, but its stat parameters are set again on
		// every tap. It is shown straight away, even while the share request is still pending.
		case R.id.title_text_image:
			LogReporter.sendEventLog(referrer, 2, "007", productId, "0107021");
			if (popupWindow == null) {
				popupWindow = new SharePopupWindow(this, getAnchorView(),
						true);
			}
			popupWindow.setStatParams(referrer,
					"007", productId);
			if (shareCheck == null) {
				requestShareInfo();
			} else {
				popupWindow.setShareData(shareCheck);
			}
			popupWindow.show(listView);
			break;
		// A fast repeat tap is ignored. A user who is not logged in is sent to LoginActivity for
		// result level2, which onActivityResult turns back into a favourite toggle.
		case R.id.detail_layout_collect:
			if (!ClickThrottle.isFastClick()) {
				LogReporter.sendEventLog(referrer, 2, "007",
						productId, "0107005");
				if (MyApplication.currentUser == null
						|| !MyApplication.loggedIn) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("from", "detail");
					intent.putExtra("animition", false);
					intent.putExtra("referrer", "007");
					startActivityForResult(intent, AppConstants.level2);
				} else {
					requestToggleFavourite();
				}
			}
			break;
		case R.id.detail_content_layout:
			showPopupWindow();
			break;
		// The buy popup is built and initialised only on the first tap, then reused.
		case R.id.share_button_layout:
			if (buyPopup == null) {
				buyPopup = new BottomPopupWindow(this,
						getAnchorView());
				buyPopup.initData();
			}
			buyPopup.show(buyButton);
			break;
		case R.id.detail_layout_try:
			// The event logged depends on whether a sendsquare extra was given and, if it was,
			// whether the page was opened from the feed detail.
			if (sendSquareBean != null) {
				if (fromSource != null && "feeddetail".equals(fromSource)) {
					LogReporter.sendEventLog(referrer, 2,
							"020",
							productId, "0120024");
				} else {
					LogReporter.sendEventLog(referrer, 2,
							"012", productId, "0112032");
				}
			} else {
				LogReporter.sendEventLog(referrer, 2, "007",
						productId, "0107003");
			}

			// Does nothing until the detail has loaded. A canTry of "0" sends the try-on request
			// and shows a toast; any other value opens the camera with the product id, but only
			// when the camera is available.
			if (productDetail != null) {
				if (!ClickThrottle.isFastClick()) {
					if ("0".equals(productDetail.getCanTry())) {
						requestAnticTryOn();
						ToastUtils.showCustomToast(this, "我们的小编已经收到您要试戴的表款啦");
					} else {

						if (CommonUtils.isCameraAvailable()) {
							Intent cameraIntent = new Intent(this,
									CameraFullActivity.class);
							cameraIntent.putExtra("animition", false);
							cameraIntent
									.putExtra("bean", productId);
							if (sendSquareBean != null) {
								cameraIntent.putExtra("sendsquare",
										sendSquareBean);
							}
							startActivity(cameraIntent);
						} else {
							ToastUtils.showCustomToast(this, "没有相机权限，请开启");
						}
					}
				}

			}
			break;
		case R.id.product_btn:
			LogReporter.sendEventLog(referrer, 2, "007",
					productId, "0107001");
			// Clears before adding because displayList is the adapter's own list; invalidateViews
			// drops rows drawn from the old contents before notifyDataSetChanged rebinds them.
			if (showingStores) {
				listAdapter.setDisplayMode("params");
				displayList.clear();
				listView.invalidateViews();
				displayList.addAll(paramList);
				listAdapter.notifyDataSetChanged();

				productTab.setTextColor(0xFF2C2C2C);
				productTabLine.setVisibility(View.VISIBLE);
				storeTab.setTextColor(0xCC2C2C2C);
				storeTabLine.setVisibility(View.GONE);
				showingStores = false;
			}
			break;
		case R.id.stores_btn:
			LogReporter.sendEventLog(referrer, 2, "007",
					productId, "0107002");
			// Mirror of the product tab: it loads storeList into the same displayList and switches
			// the tab styling.
			if (!showingStores) {
				listAdapter.setDisplayMode("stores");
				displayList.clear();
				listView.invalidateViews();
				displayList.addAll(storeList);
				listAdapter.notifyDataSetChanged();

				productTab.setTextColor(0xCC2C2C2C);
				productTabLine.setVisibility(View.GONE);
				storeTab.setTextColor(0xFF2C2C2C);
				storeTabLine.setVisibility(View.VISIBLE);
				showingStores = true;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Every parameter is sent in the query string; the response is parsed as JSON into a
	 * ResultBean and handed to a callback built with this activity.
	 */
	private void requestProductDetail() {
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.shop.example/v3/productApi/productDetails?token="
				+ UserPrefs.getToken() + "&product_id=" + productId + "&v="
				+ UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId()
				+ "&uid=" + UserPrefs.getUid()
				+ "&api_version=2.9.1";
		ProductDetail2CallBack callBack = new ProductDetail2CallBack(
				this, new JsonParser(), ResultBean.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(params);
	}

	/**
	 * Sends the opposite of the current state. When isFavourite is "0" (followed) it sends
	 * isFav=1; for any other value it sends 0. It returns early if the detail has not loaded, and
	 * getIsFavourite() must not be null.
	 */
	private void requestToggleFavourite() {
		if (productDetail == null) {
			return;
		}
		int isNotFav = productDetail.getIsFavourite().equals("0") ? 1 : 0;
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.shop.example/v3/productApi/collectionProduct?token="
				+ UserPrefs.getToken()
				+ "&product_id="
				+ productId
				+ "&v="
				+ UserPrefs.getVersion()
				+ "&cityid="
				+ UserPrefs.getCityId()
				+ "&uid=" + UserPrefs.getUid() + "&isFav=" + isNotFav;
		FavouriteCallback callBack = new FavouriteCallback(this,
				new JsonParser(), CollectBean.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(params);
	}

	/**
	 * Unlike the other requests, this one sends the city as city_id; the response is parsed as
	 * StoresJson.
	 */
	private void requestStoreList() {
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.shop.example/v3/storeApi/getStoreList?token="
				+ UserPrefs.getToken() + "&product_id=" + productId + "&v="
				+ UserPrefs.getVersion() + "&city_id=" + UserPrefs.getCityId()
				+ "&uid=" + UserPrefs.getUid();
		StoresCallBack callBack = new StoresCallBack(this,
				new JsonParser(), StoresJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(params);
	}

	/**
	 * Asks for share data with type=2 and the product id as id; the result is parsed as ShareJson.
	 */
	private void requestShareInfo() {
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.shop.example/share/info?token="
				+ UserPrefs.getToken()
				+ "&type=2&id="
				+ productId
				+ "&v="
				+ UserPrefs.getVersion()
				+ "&cityid="
				+ UserPrefs.getCityId()
				+ "&uid="
				+ UserPrefs.getUid();
		ShareInfoCallBack3 callback = new ShareInfoCallBack3(this,
				new JsonParser(), ShareJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		HttpRequest.send(params);
	}

	/**
	 * The only GET request here. It records a try-on request for products whose canTry is "0".
	 */
	private void requestAnticTryOn() {
		HttpMethod method = HttpMethod.GET;
		String url = "http://api.shop.example/AnticApi/addAntic?token="
				+ UserPrefs.getToken() + "&product_id=" + productId + "&v="
				+ UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId()
				+ "&uid=" + UserPrefs.getUid();
		EmptyResultCallBack callBack = new EmptyResultCallBack(this,
				new JsonParser(), ResultBean.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callBack);
		HttpRequest.send(params);
	}

	/**
	 * The popup is the screen width minus 120dp wide and 55dp high. A transparent background
	 * drawable is set because PopupWindow needs a background to dismiss on outside touches on
	 * older platform versions.
	 */
	private void initBottomPopup() {
		bottomPopup = new PopupWindow(popupContentView,
				AppConstants.screenWidth - DensityUtils.dpToPx(this, 120.0F),
				DensityUtils.dpToPx(this, 55.0F), true);

		bottomPopup.setBackgroundDrawable(new ColorDrawable(0));
		bottomPopup.setFocusable(true);

	}

	/**
	 * Anchored at the bottom-left of the root layout with the preview animation; nothing happens
	 * if the popup was never built.
	 */
	private void showPopupWindow() {

		if (bottomPopup != null) {
			bottomPopup.setAnimationStyle(R.style.AnimationPreview);
			bottomPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			bottomPopup.setOutsideTouchable(false);
		}
	}

	Handler handler = new ShotShareHandler(this);

	/**
	 * Redraws the visible rows from displayList whenever the page returns to the foreground; the
	 * null check covers a resume before initView has assigned the list.
	 */
	@Override
	public void onResume() {

		super.onResume();
		if (listView != null) {
			listView.invalidateViews();
		}
	}

}
