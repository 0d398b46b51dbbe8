/*
 * Screen for applying a filter or stickers to one picked image and then saving it. initView
 * decodes the image from the file path in the Intent, shows it, makes a thumbnail for the filter
 * strip and starts a refresh thread. loadData then asks the server for the poster list, which
 * onPostersLoaded puts into the poster strip. saveImage reads the filtered bitmap and hands the
 * rest of the work to a background runnable. The helper listeners, handler, callbacks and
 * runnables are all built with this activity and share its package-visible fields, such as
 * hasPosterSelected, currentBitmap and combineBitmap.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.CameraPosterAdapter;
import com.norratec.artifact.adapter.TabBarAdapter;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.bean.CameraPosterJson;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.UpLoadImageBean;
import com.norratec.artifact.helper.gpuimage.GPUImageView;
import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;
import com.norratec.artifact.helper.gpuimage.util.FilterFactory;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.LogUtil;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.BeautifyImageView;
import com.norratec.artifact.view.FilterHorizontalListView;
import com.norratec.artifact.view.HorizontalListView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择滤镜和贴纸的界面
 *
 */
public class BeautifyImageActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Left empty; all setup happens in initView.
	 */
	@Override
	protected void initData(Bundle arg0) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.beautify_image_layout;
	}

	/**
	 * Created with a reference to this activity, so messages it handles can reach the activity's
	 * fields.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BeautifyImageHandler(this);

	private RelativeLayout filterTab;// 滤镜选项
	private RelativeLayout posterTab;// 贴纸选项
	private TextView filterTabText;
	private TextView posterTabText;

	private View filterIndicator;// 滤镜下划线
	private View posterIndicator;// 贴纸下划线

	private HorizontalListView posterListView;
	BeautifyImageView beautifyView = null;
	/**
	 * Chooses the sticker-merge path in saveImage; it is only read in this class, never set here.
	 */
	boolean hasPosterSelected;

	/**
	 * Starts at -1, below any valid list position.
	 */
	int selectedPosterIndex = -1;
	String productId;
	/**
	 * Despite the name, initView fills this with the screen width and uses it as the height of the
	 * title layout.
	 */
	int titleBarHeight;

	/**
	 * Set only on the sticker path of saveImage and recycled in onDestroy.
	 */
	Bitmap combineBitmap = null;
	
	private Bitmap originalBitmap;// 选择的原始图片
	/**
	 * Starts as a copy of the original in initView, is replaced in saveImage, and is recycled in
	 * onDestroy.
	 */
	Bitmap currentBitmap;
	private Bitmap thumbnailBitmap;
	GPUImageView filterImageView;
	GPUImageView originalImageView;

	FilterHorizontalListView filterListView;
	/**
	 * Slot 0 of filterBitmaps holds the unfiltered thumbnail, so the initial 0 matches the plain
	 * image.
	 */
	int selectedFilterIndex = 0;

	LinearLayout posterContainer;

	private RelativeLayout posterLayout;

	/**
	 * Sixteen entries; the length sets how many filters buildFilterBitmaps renders and how many
	 * titles TabBarAdapter shows.
	 */
	final int[] filterTitleIds = { 2131230777, 2131230769, 2131230778,
			2131230773, 2131230784, 2131230779, 2131230775, 2131230771,
			2131230780, 2131230781, 2131230770, 2131230774, 2131230783,
			2131230772, 2131230782, 2131230776 };

	BitmapUtils bitmapUtils;
	List<CameraPosterBean> posterList;
	CameraPosterAdapter posterAdapter;
	RelativeLayout loadingView;

	/**
	 * A null list leaves the strip unchanged. The same posterList instance is refilled in place,
	 * so the adapter made on the first call sees later data through notifyDataSetChanged. Images
	 * are sized to 85dp.
	 */
	void onPostersLoaded(List<CameraPosterBean> posters) {
		if (posters != null) {
			posterList.clear();
			posterList.addAll(posters);
			if (posterAdapter == null) {
				posterAdapter = new CameraPosterAdapter(this, posterList);
				posterAdapter.setImageSize(DensityUtils.dp2px(this, 85));
				posterListView.setAdapter(posterAdapter);
			} else {
				posterAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Must hold the encoded image before uploadImage runs, because the request body is built from
	 * this field.
	 */
	String base64Data;
	UpLoadImageBean uploadBean;

	/**
	 * Sends a POST with the token and version in the query and the token again in the body. The
	 * imageString argument only goes to the callback, which parses the reply as a ResultBean.
	 */
	void uploadImage(String imageString) {
		HttpMethod httpMethod = HttpMethod.POST;
		String url = "https://api.app-host.example/sns/upload/image?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		UploadImageRequestCallBack callback = new UploadImageRequestCallBack(
				this, new JsonParser(), ResultBean.class, imageString);

		HttpRequestParams requestParams = new HttpRequestParams(httpMethod,
				url, callback);

		// Wrapped as a data URI with a JPEG base64 prefix.
		requestParams.addBodyParameter("data", "data:image/jpg;base64,"
				+ base64Data);
		requestParams.addBodyParameter("token", UserPrefs.getToken());
		HttpRequest.send(requestParams);
	}

	List<Bitmap> filterBitmaps;
	TabBarAdapter tabAdapter;

	/**
	 * Needs thumbnailBitmap, so initView calls this only after decoding the image. The 85dp item
	 * width matches the poster image size.
	 */
	private void initFilterList() {
		tabAdapter = new TabBarAdapter(this, thumbnailBitmap, filterTitleIds);
		tabAdapter.setItemWidth(DensityUtils.dp2px(this, 85));
		filterListView.setAdapter(tabAdapter);
		filterListView
				.setOnItemClickListener(new BeautifyFilterItemClickListener(this));
	}
	
	
	SendSquareIntentBean sendSquareIntent;
	/**
	 * 保存处理后的图片
	 */
	final void saveImage() {
		LogUtil.log("==========time0",System.currentTimeMillis()+"");
		// 统计日志
		LogReporter.sendEventLog("013", 2, "015", null, "0115001");
		
		loadingView.setVisibility(View.VISIBLE);
		// The filtered image is read from the view that shows the original.
		currentBitmap = originalImageView.b();

		// With stickers enabled, the filtered bitmap becomes the background, then buildCombineBitmap() merges
		// the stickers. getCombineBmp is read only after that. Both steps run here, and only the
		// follow-up work moves to a thread.
		if (beautifyView != null && hasPosterSelected) {

			// On this path a null bitmap stops the save and shows a retry toast.
			if (currentBitmap == null) {
				ToastUtils.showCustomToast(this, "保存图片失败，请重新保存");
				return;
			}

			beautifyView.setBgBitmap(currentBitmap);
			beautifyView.buildCombineBitmap();
			combineBitmap = beautifyView.getCombineBmp();
			// The runnable receives the activity and reads combineBitmap from it after the merge
			// above.
			Thread t = new Thread(new BeautifyImageCombineRunnable(this));
			t.start();
		} else {// 直接进行保存
			Thread t = new Thread(new BeautifyImageSaveRunnable(this));
			t.start();
		}

	}

	/**
	 * Sends a POST with no body parameters. The callback parses the reply as CameraPosterJson.
	 */
	private void requestWatermark() {
		HttpMethod httpMethod = HttpMethod.POST;
		String url = "https://api.app-host.example/Trywatermark/Watermark?token="
				+ UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
		CameraPosterRequestCallBack callback = new CameraPosterRequestCallBack(
				this, new JsonParser(), CameraPosterJson.class);

		HttpRequestParams params = new HttpRequestParams(httpMethod, url,
				callback);

		HttpRequest.send(params);
	}

	@Override
	protected void initView() {
		setTitle("选择滤镜");
		setHeaderVisibility(View.VISIBLE);
		setRightButton(View.GONE, View.VISIBLE, "继续");

		// The title area is given a height equal to the screen width.
		titleBarHeight = AppConstants.screenWidth;
		bitmapUtils = new BitmapUtils(this);

		posterList = new ArrayList<CameraPosterBean>();

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.beautify_title);

		filterImageView = (GPUImageView) findViewById(R.id.filter_imageview);

		filterTabText = (TextView) findViewById(R.id.filter_tab_text);
		posterTabText = (TextView) findViewById(R.id.poster_tab_text);

		filterIndicator = findViewById(R.id.filter_indicator);
		posterIndicator = findViewById(R.id.poster_indicator);

		filterTab = (RelativeLayout) findViewById(R.id.filter_tab_item);
		posterTab = (RelativeLayout) findViewById(R.id.poster_tab_item);

		posterContainer = (LinearLayout) findViewById(R.id.tool_layout);
		posterLayout = (RelativeLayout) findViewById(R.id.poster_id);

		originalImageView = (GPUImageView) findViewById(R.id.original_imageview);

		posterListView = (HorizontalListView) findViewById(R.id.image_poster_list_view);
		filterListView = (FilterHorizontalListView) findViewById(R.id.image_filter_list_view);
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.image_layout);

		filterTabText.setTextColor(0xff323232);
		posterTabText.setTextColor(0xff797979);

		filterIndicator.setVisibility(View.VISIBLE);
		posterIndicator.setVisibility(View.GONE);

		posterListView.setVisibility(View.GONE);
		filterListView.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// The "bitmap" extra must be a readable file path. If the file is missing, the exception
		// is printed and originalBitmap stays unset.
		String path = intent.getStringExtra("bitmap");
		productId = intent.getStringExtra("productid");
		sendSquareIntent = (SendSquareIntentBean) intent.getSerializableExtra("sendsquare");
		// A missing productid becomes an empty string.
		if (productId == null)
			productId = "";
		try {
			originalBitmap = BitmapFactory
					.decodeStream(new FileInputStream(path));
			originalImageView.setImage(originalBitmap);
			// The thumbnail is scaled by 0.3 and used for all the filter previews.
			thumbnailBitmap = ImageUtils.scaleBitmap(originalBitmap, 0.3f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

        //处理图片的高度问题
		int mImageHeight = AppConstants.screenHeight - titleBarHeight
				- DensityUtils.dp2px(this, 50) - ScreenUtils.getStatusBarHeight(this);
		// Height is the screen height minus the title area, 50dp and the status bar, with a floor
		// of 180dp. Example at density 3: 1920 − 1080 − 150 − 75 = 615 px, which is above 540 px,
		// so 615 is kept.
		if (mImageHeight < DensityUtils.dp2px(this, 180)){
			mImageHeight = DensityUtils.dp2px(this, 180);
		}
		
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageLayout
				.getLayoutParams();
		imageParams.height = mImageHeight;
		imageLayout.setLayoutParams(imageParams);
		
		
		// 原始图片
		currentBitmap = Bitmap.createBitmap(originalBitmap);
		// Applies the screen-width height to the title layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout
				.getLayoutParams();
		layoutParams.height = titleBarHeight;
		titleLayout.setLayoutParams(layoutParams);

		loadingView = (RelativeLayout) findViewById(R.id.processing_layout);
		// The filter strip is built before the refresh thread starts, so the adapter already
		// exists when that thread runs.
		initFilterList();
		new BeautifyImageRefreshThread(this).start();
		LogReporter.sendPageViewLog("013", "015", null);
	}

	@Override
	public void initListener() {
		posterListView
				.setOnItemClickListener(new BeautifyPosterItemClickListener(
						this));
		// Only the right button of the title bar gets a listener; the other two slots are null.
		setTitleBarListeners(null, null, new BeautifyImageClickListener(this));
		filterTab.setOnClickListener(this);
		posterTab.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		// The only network request made when the screen loads.
		requestWatermark();
	}

	/**
	 * Renders the thumbnail through each factory filter, one per title. If the factory returns
	 * null, the previous filter stays applied. When the result is null or narrower than 30dp, the
	 * filter is set again and the bitmap read once more. The item added is always the second read.
	 */
	final void buildFilterBitmaps() {
		filterBitmaps = new ArrayList<Bitmap>();
		filterImageView.setImage(thumbnailBitmap);
		for (int i = 0; i < filterTitleIds.length; i++) {
			GPUImageFilter gpuImageFilter = FilterFactory.createFilter(this, i);
			if (gpuImageFilter != null) {
				filterImageView.setFilter(gpuImageFilter);
			}
			Bitmap mBitmap = filterImageView.b();
			if (mBitmap == null
					|| mBitmap.getWidth() < DensityUtils.dp2px(this, 30)) {
				if (gpuImageFilter != null) {
					filterImageView.setFilter(gpuImageFilter);
				}
			}
			mBitmap = filterImageView.b();
			
			filterBitmaps.add(mBitmap);
			
		}
		
		
		// Replaces the first rendered result with the raw thumbnail.
		filterBitmaps.set(0, thumbnailBitmap);

	}

	//选择贴纸
	public boolean isStickerMode() {
		return stickerMode;
	}

	@Override
	public void onClick(View view) {
		// Each tab only acts when its indicator is hidden, so clicking the tab that is already
		// active changes nothing and sends no log event.
		switch (view.getId()) {
		case R.id.filter_tab_item:// 选择滤镜
			if (filterIndicator.getVisibility() != View.VISIBLE) {
				filterTabText.setTextColor(0xff323232);
				posterTabText.setTextColor(0xff797979);
				filterIndicator.setVisibility(View.VISIBLE);
				posterIndicator.setVisibility(View.GONE);
				posterListView.setVisibility(View.GONE);
				filterListView.setVisibility(View.VISIBLE);
				setTitle("选择滤镜");
				// Clearing this tells other code that filter mode is active.
				stickerMode = false;
				
				// 统计日志
				LogReporter.sendEventLog("013", 2, "015", null, "0115003");
			}
			break;

		case R.id.poster_tab_item:// 选择贴纸
			if (posterIndicator.getVisibility() != View.VISIBLE) {
				filterTabText.setTextColor(0xff797979);
				posterTabText.setTextColor(0xff323232);
				filterIndicator.setVisibility(View.GONE);
				posterIndicator.setVisibility(View.VISIBLE);
				posterListView.setVisibility(View.VISIBLE);
				filterListView.setVisibility(View.GONE);
				setTitle("选择贴纸");
				stickerMode = true;// 当前的模式为贴纸
				
				// 统计日志
				LogReporter.sendEventLog("013", 2, "015", null, "0115002");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Public and changed only by the tab clicks in onClick.
	 */
	public boolean stickerMode = false;// 通过点击滤镜和贴纸切换

	@Override
	protected void onDestroy() {
		// combineBitmap is recycled before the superclass teardown; currentBitmap is recycled
		// after it.
		if (combineBitmap != null && !combineBitmap.isRecycled()){
			combineBitmap.recycle();
			combineBitmap = null;
		}
		
		super.onDestroy();
		if (currentBitmap != null
				&& !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}
}
