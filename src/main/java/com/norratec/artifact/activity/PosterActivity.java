/*
 * Shows a photo read from a file path and lets the user restyle it before uploading it. The user
 * can pick a color filter, overlay a poster image, and drag a watermark over the photo. On start
 * the photo is decoded in initView and the filter and poster lists are filled in loadData, which
 * also requests the poster list. The first poster returned becomes the draggable watermark and the
 * rest fill the poster list. On save, a worker thread writes the chosen bitmap to the gallery and
 * encodes it as Base64 PNG, then hands it back through mHandler to postImageData. A successful
 * upload opens the share screen with the returned id.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.palm6.framework.utils.LogUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.adapter.CameraPosterAdapter;
import com.norratec.artifact.adapter.FilterAdapter;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.bean.CameraPosterJson;
import com.norratec.artifact.bean.CameraSaveBean;
import com.norratec.artifact.bean.CameraSaveJson;
import com.norratec.artifact.view.HorizontalListView;
import com.norratec.artifact.mview.TouchImageView;
import com.norratec.artifact.utils.BitmapUtil;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.norratec.artifact.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;

// 海报页面
public class PosterActivity extends BaseActivity implements View.OnClickListener {
	private TextView btn_filter, btn_watermark;
	private ImageView watchView, make_image, countermark, below_watermark;
	ImageView filter_arrow, watermark_arrow;
	private Bitmap bgmp;
	private Bitmap filterBitmap;
	private Bitmap bgBitmap;
	private RelativeLayout camera_top;
	RelativeLayout rl_mid_line;
	private LinearLayout watchViewa, make;
	private int screenWidth;
	private int screenHeight;
	private CameraPosterAdapter posterAdapter;
	private HorizontalListView imageListview, filterListview;

	private String proBeanId;
	/**
	 * Index of the poster currently overlaid in the poster list; -1 means no poster is selected,
	 * and tapping the selected item again resets it to -1.
	 */
	private int showPosition = -1;
	private boolean showImage;
	private String imageUrl;
	private ImageView watermark;
	private RelativeLayout layout_poster_opp;
	/**
	 * Runs on the main thread, so worker threads report here. Code 10 carries the Base64 image
	 * string to upload. Code 11 signals a failed save and hides the loading overlay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				if (imageview != null) {
					imageview.setBackgroundDrawable(new BitmapDrawable(bgBitmap));
					// Passes a mutable ARGB_8888 copy, so the overlay view can draw onto it
					// without touching bgBitmap.
					imageview.setBgBitmap(bgBitmap.copy(Bitmap.Config.ARGB_8888, true));
				}
				break;
			case 10:
				String baseStr = (String) msg.obj;
				postImageData(baseStr);
				break;
			case 11:
				rl_loading.setVisibility(View.GONE);
				Toast.makeText(PosterActivity.this, "保存图片失败，请重新拍照试戴",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}

	};
	RelativeLayout rl_loading;
	RelativeLayout rl_back, rl_save;
	private ImageView cameraView;
	private TouchImageView imageview = null;
	private FilterAdapter filterAdapter;
	/**
	 * True while the watermark is hidden, so the next make_image tap shows it. postImageData sends
	 * the watermark position only when this is false.
	 */
	private boolean showProductImg = true;
	/**
	 * Last drag bounds written by the watermark touch listener. make_image reuses them to put the
	 * watermark back in place, and ACTION_UP turns them into margins.
	 */
	int left, bottom, right, top;
	private int watermarkX;
	private int watermarkY;
	private int watermark_w;
	private int watermark_h;
	int currFilterPosition = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_poster;
	}

	@Override
	protected void initView() {

		RelativeLayout rl_poster_top = (RelativeLayout) findViewById(R.id.rl_poster_top);
		watermark_arrow = (ImageView) findViewById(R.id.watermark_arrow);
		filter_arrow = (ImageView) findViewById(R.id.filter_arrow);
		watermark_arrow.setVisibility(View.GONE);
		filter_arrow.setVisibility(View.VISIBLE);
		rl_mid_line = (RelativeLayout) findViewById(R.id.rl_mid_line);
		RelativeLayout.LayoutParams rl_mid_line_params = new RelativeLayout.LayoutParams(1,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_mid_line.setLayoutParams(rl_mid_line_params);

		btn_filter = (TextView) findViewById(R.id.btn_filter);
		btn_watermark = (TextView) findViewById(R.id.btn_watermark);
		btn_filter.setTextColor(Color.rgb(255, 255, 255));
		btn_watermark.setTextColor(Color.rgb(111, 110, 110));
		btn_filter.setClickable(false);
		btn_filter.setClickable(true);
		btn_filter.setOnClickListener(this);
		btn_watermark.setOnClickListener(this);

		watchViewa = (LinearLayout) findViewById(R.id.layout_watcha);
		make = (LinearLayout) findViewById(R.id.make);
		cameraView = (ImageView) findViewById(R.id.cameraView);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		rl_save = (RelativeLayout) findViewById(R.id.rl_save);
		rl_save.setOnClickListener(this);
		imageListview = (HorizontalListView) findViewById(R.id.image_listview);
		filterListview = (HorizontalListView) findViewById(R.id.filter_listview);

		Intent intent = getIntent();
		String path = intent.getStringExtra("bitmap");
		proBeanId = intent.getStringExtra("proBean");
		FileInputStream fis = null;
		try {

			// path comes from the "bitmap" extra. If the file is missing the exception is only
			// logged and bgmp stays null.
			fis = new FileInputStream(path);
			bgmp = BitmapFactory
					.decodeStream(fis, null, null);

			cameraView.setImageBitmap(bgmp);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Builds filter 0 up front, so a save made before any filter is picked still has
		// filterBitmap to write.
		filterBitmap = BitmapUtil.getGrayBitmap(bgmp, 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - 50;
		RelativeLayout watermark_body = (RelativeLayout) findViewById(R.id.watermark_body);
		RelativeLayout.LayoutParams watermark_body_lp = (RelativeLayout.LayoutParams) watermark_body
				.getLayoutParams();
		// Makes the watermark area a square as wide as the display, matching the per-mille units
		// later computed from displayWidthPixels.
		watermark_body_lp.height = ConstantData.displayWidthPixels;
		watermark_body_lp.width = ConstantData.displayWidthPixels;
		watermark_body.setLayoutParams(watermark_body_lp);

		watermark = (ImageView) findViewById(R.id.watermark);
		below_watermark = (ImageView) findViewById(R.id.below_watermark);
		watermark.setOnTouchListener(movingEventListener);
		make_image = (ImageView) findViewById(R.id.make_image);
		make_image.setOnClickListener(this);
		// Makes the top photo area a square of screenWidth; the drag clamping below uses
		// screenWidth for both axes to stay inside it.
		RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		rl_poster_top.setLayoutParams(rl_lp);

		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
	}

	@Override
	protected void initListener() {

		imageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every tap first clears any existing overlay. A tap on a new position then loads
				// that poster, and a tap on the current one just leaves the overlay removed.
				CameraPosterBean bean = (CameraPosterBean) posterAdapter.getItem(position);
				showImage = false;
				if (watchViewa.getChildCount() > 0) {
					watchViewa.removeAllViews();
					showImage = false;
				}
				if (showPosition != position) {
					imageview = null;
					showImage = true;
					showPosition = position;
				} else {
					showImage = false;
					showPosition = -1;
				}
				if (showImage) {
					// The overlay is created only when the poster bitmap arrives. Until then
					// imageview is null, so a save made meanwhile falls back to the filtered photo
					// alone.
					MyApplication.getInstance().mImageLoad
							.display(watchViewa, bean.getPosters_url(),
									new BitmapLoadCallBack<View>() {

										@Override
										public void onLoadCompleted(View view,
												String url, Bitmap bitmap,
												BitmapDisplayConfig config,
												BitmapLoadFrom from) {
											if (bitmap != null) {
												// The overlay is sized to the decoded photo's pixel
												// size, not the screen, so its composite matches the
												// photo resolution.
												imageview = new TouchImageView(
														PosterActivity.this,
														bgmp.getWidth(),
														bgmp.getHeight(),
														bitmap, 1);
												LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
														bgmp.getWidth(),
														bgmp.getHeight());
												imageview
														.setLayoutParams(layoutParams);
												imageview
														.setVisibility(View.VISIBLE);
												watchViewa.addView(imageview);
											} else {
												Toast.makeText(
														PosterActivity.this,
														"暂无水印照片，请您重新选择款式",
														Toast.LENGTH_SHORT)
														.show();
											}
										}

										@Override
										public void onLoadFailed(View view,
												String url, Drawable drawable) {
											Toast.makeText(PosterActivity.this,
													"暂无水印照片，请您重新选择款式",
													Toast.LENGTH_SHORT).show();
										}

									});
				}
				// Tells the adapter both the tapped position and whether it is now shown, so a
				// second tap on the same item draws it unselected.
				posterAdapter.setSelection(position, showImage);
				posterAdapter.notifyDataSetChanged();
			}

		});

		filterListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each filter is built again from the untouched bgmp, so filters never stack. For
				// example, picking 2 then 3 applies only filter 3. Tapping the current filter does
				// nothing.
				if (currFilterPosition != position) {
					filterBitmap = BitmapUtil.getGrayBitmap(
							PosterActivity.this.bgmp, position);
					if (imageview != null) {
						// Keeps the overlay's background in step with the chosen filter, so its
						// composite uses the same filtered photo.
						imageview.setBgBitmap(filterBitmap);
					}
					cameraView.setImageBitmap(filterBitmap);
					filterAdapter.setSelectedPosition(position);
					filterAdapter.notifyDataSetChanged();
					currFilterPosition = position;
				}
			}

		});
	}

	@Override
	protected void loadData() {
		filterAdapter = new FilterAdapter(PosterActivity.this);
		filterListview.setAdapter(filterAdapter);
		filterAdapter.addPosters(bgmp);
		posterAdapter = new CameraPosterAdapter(PosterActivity.this, null);
		// Poster thumbnails are 85 dp, turned into pixels for this screen's density.
		posterAdapter.setImageSize(DpUtils.dip2px(PosterActivity.this, 85));
		imageListview.setAdapter(posterAdapter);
		// 加载海报数据
		postPosterData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.make_image:
			if (showProductImg) {
				// The watermark can only appear once dealPosterResponseData has set imageUrl from
				// the first poster.
				if (imageUrl != null && !imageUrl.equals("")) {
					MyApplication.getInstance().mImageLoad.display(
							watermark, imageUrl);
					showProductImg = false;
				}
			} else {
				// Before clearing the image, the watermark is put back at the last dragged bounds
				// so a later show reappears where it was left.
				watermark.layout(left, top, right, bottom);
				MyApplication.getInstance().mImageLoad.display(watermark,
						"");
				showProductImg = true;
			}
			break;
		case R.id.rl_save:
			MobclickAgent.onEvent(PosterActivity.this,
					"poster_ok_yes");
			ConstantData.postCountData("poster_ok_yes");
			rl_loading.setVisibility(View.VISIBLE);
			if(watermark != null){
				// 水印位置和大小按屏幕宽度换算为千分比
				int[] location = new int[2];
				watermark.getLocationOnScreen(location);
				watermarkX = location[0] * 1000 / ConstantData.displayWidthPixels;
				watermarkY = (location[1] - DpUtils.getStatusBarHeight(getApplicationContext())) * 1000 / ConstantData.displayWidthPixels;
				watermark_w = watermark.getWidth() * 1000 / ConstantData.displayWidthPixels;
				watermark_h = watermark.getHeight() * 1000 / ConstantData.displayWidthPixels;
				// Clamps Y so the watermark's bottom stays within 1000. For example, y 900 with
				// height 200 becomes 800, and a negative y becomes 0.
				if (watermarkY > 1000 - watermark_h) {
					watermarkY = 1000 - watermark_h;
				}
				if (watermarkY < 0) {
					watermarkY = 0;
				}
				// Shifts X left by 18 units and keeps the result at 18 or more. For example, 500
				// becomes 482, and 10 becomes 18.
				watermarkX = watermarkX - 18;
				if(watermarkX < 18){
					watermarkX = 18;
				}
			}
			// A poster overlay is saved only while one is selected; otherwise the filtered photo
			// alone is saved.
			if(imageview != null && showImage){
				// Sets the current filterBitmap as background before saveBitmap, so the composite
				// uses the latest filter.
				imageview.setBgBitmap(filterBitmap);
				imageview.saveBitmap();
				
				final Bitmap combineBmp = imageview.getCombineBmp();
				// Gallery insert and PNG compression run off the main thread. Any exception there
				// is turned into message 11, so the loading overlay is still hidden.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							saveImage(combineBmp);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							combineBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
							String baseStr = Base64.encodeToString(
									baos.toByteArray(), Base64.DEFAULT);

							Message msg = new Message();
							msg.what = 10;
							msg.obj = baseStr;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 11;
							mHandler.sendMessage(msg);
						}
					}
				}).start();
			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							saveImage(filterBitmap);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							filterBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							String baseStr = Base64.encodeToString(
									baos.toByteArray(), Base64.DEFAULT);

							Message msg = new Message();
							msg.what = 10;
							msg.obj = baseStr;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 11;
							mHandler.sendMessage(msg);
						}
					}
				}).start();
			}
			break;
		// The two tab buttons swap which list is visible. make_image is hidden on the filter tab,
		// and each active tab is made unclickable so only the other tab responds.
		case R.id.btn_watermark:
			imageListview.setVisibility(View.VISIBLE);
			filterListview.setVisibility(View.GONE);
			make.setVisibility(View.VISIBLE);
			btn_watermark.setTextColor(Color.rgb(255, 255, 255));
			btn_filter.setTextColor(Color.rgb(111, 110, 110));
			watermark_arrow.setVisibility(View.VISIBLE);
			filter_arrow.setVisibility(View.GONE);
			btn_filter.setClickable(true);
			btn_watermark.setClickable(false);
			break;
		case R.id.btn_filter:
			imageListview.setVisibility(View.GONE);
			filterListview.setVisibility(View.VISIBLE);
			make.setVisibility(View.INVISIBLE);
			btn_filter.setTextColor(Color.rgb(255, 255, 255));
			btn_watermark.setTextColor(Color.rgb(111, 110, 110));
			watermark_arrow.setVisibility(View.GONE);
			filter_arrow.setVisibility(View.VISIBLE);
			btn_filter.setClickable(false);
			btn_watermark.setClickable(true);
			break;
		default:
			break;
		}

	}

	/**
	 * Drags the view by the raw screen-coordinate change between events, so the view's own
	 * movement does not distort the offset.
	 */
	private View.OnTouchListener movingEventListener = new View.OnTouchListener() {

		int lastX, lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;

				left = v.getLeft() + dx;
				top = v.getTop() + dy;
				right = v.getRight() + dx;
				bottom = v.getBottom() + dy;
				// 设置不能出界
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}

				if (right > screenWidth) {
					right = screenWidth;
					left = right - v.getWidth();
				}

				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}

				if (bottom > screenWidth) {
					bottom = screenWidth;
					top = bottom - v.getHeight();
				}

				v.layout(left, top, right, bottom);

				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;

			// Stores the final position as margins, so a later layout pass keeps the watermark
			// where it was dropped instead of snapping back.
			case MotionEvent.ACTION_UP:
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
						.getLayoutParams();
				lp.topMargin = top;
				lp.leftMargin = left;
				v.setLayoutParams(lp);
				break;
			}
			// Returning true consumes ACTION_DOWN, which is needed for this view to keep getting
			// MOVE and UP events.
			return true;
		}
	};

	/**
	 * 保存图片到相册，标题为当前时间
	 */

	private void saveImage(final Bitmap bmp) {
		// insertImage returns the new content URI as a string, or null when the insert fails, and
		// then no scan broadcast is sent. The title is the current time in milliseconds.
		String imageUrl = MediaStore.Images.Media.insertImage(
				PosterActivity.this.getContentResolver(), bmp, ""
						+ new Date().getTime(), "");
		if (!TextUtils.isEmpty(imageUrl)) {
			// 通知相册更新
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The media scan broadcast needs a file URI, so the content URI is first resolved to
			// its DATA column path.
			String filePath = getFilePathByContentResolver(Uri.parse(imageUrl));
			if (filePath != null) {
				Uri uri = Uri.fromFile(new File(filePath));
				intent.setData(uri);
				PosterActivity.this.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Returns null for a null URI or when the query does not give exactly one row. It throws
	 * IllegalArgumentException when the query returns no cursor. The cursor is closed in every
	 * case.
	 */
	private String getFilePathByContentResolver(Uri uri) {
		if (null == uri) {
			return null;
		}
		Cursor c = PosterActivity.this.getContentResolver().query(uri, null,
				null, null, null);
		String filePath = null;
		if (null == c) {
			throw new IllegalArgumentException("Query on " + uri
					+ " returns null result.");
		}
		try {
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				filePath = c.getString(c
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}

	/**
	 * 海报
	 */
	private void postPosterData() {
		// POST with the token and product id in the query string. Errcode "000" means success, and
		// any other code shows a failure toast.
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "https://api.photoapp.example/" + "Trywatermark/Watermark"
				+ "?token=" + UserUtils.getToken() + "&product_id="
				+ proBeanId;
		HttpRequestCallBack<CameraPosterJson> requestCallBack = new HttpRequestCallBack<CameraPosterJson>(
				new JsonParser(), CameraPosterJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<CameraPosterJson> responseInfo) {
				CameraPosterJson result = responseInfo.result;
				String status = result.getErrcode();
				if ("000".equals(status)) {
					dealPosterResponseData(result.getResult());
				} else {
					Toast.makeText(PosterActivity.this, "查询海报失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				Toast.makeText(PosterActivity.this, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			}

		};
		HttpRequestParams params = new HttpRequestParams(requestMethod,
				requestUrl, requestCallBack);
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * 处理海报数据
	 */
	private void dealPosterResponseData(List<CameraPosterBean> posterBeans) {
		// The first poster is taken out as the watermark image, and only the remaining posters
		// reach the list adapter. The caller's list is changed in place.
		if (posterBeans != null && !posterBeans.isEmpty()) {
			imageUrl = posterBeans.get(0).getPosters_url();
			MyApplication.getInstance().mImageLoad.display(
					below_watermark, imageUrl, new BitmapLoadCallBack<View>() {

						@Override
						public void onLoadCompleted(View view, String url,
								Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							// Scales the bitmap by two-thirds of display width per 1000 px. For
							// example, a 300 px wide bitmap on a 1080 px display gives
							// 300*1080*2/3000 = 216.
							watermark_w = bitmap.getWidth()
									* ConstantData.displayWidthPixels * 2
									/ 3000;
							watermark_h = bitmap.getHeight()
									* ConstantData.displayWidthPixels * 2
									/ 3000;
							RelativeLayout.LayoutParams wawatermark_lp = (RelativeLayout.LayoutParams) watermark
									.getLayoutParams();
							wawatermark_lp.width = watermark_w;
							wawatermark_lp.height = watermark_h;
							watermark.setLayoutParams(wawatermark_lp);
						}

						@Override
						public void onLoadFailed(View view, String url,
								Drawable drawable) {
						}

					});
			posterBeans.remove(0);
			posterAdapter.setItems(posterBeans);
			posterAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发送图片数据
	 */
	private void postImageData(String imageStr) {
		// Runs on the main thread through mHandler message 10. The loading overlay is hidden on
		// every outcome: a success, an error code, or a network error.
		HttpRequest.HttpMethod requestMethod = HttpRequest.HttpMethod.POST;
		String requestUrl = "http://api.photoapp.example/" + "wearTry/save";
		HttpRequestCallBack<CameraSaveJson> requestCallBack = new HttpRequestCallBack<CameraSaveJson>(
				new JsonParser(), CameraSaveJson.class) {

			@Override
			protected void handleResult(
					HttpResponseInfo<CameraSaveJson> responseInfo) {
				CameraSaveJson result = responseInfo.result;
				String status = result.getErrcode();
				rl_loading.setVisibility(View.GONE);
				// This endpoint treats both "000" and "0" as success.
				if ("000".equals(status)
						|| "0".equals(status)) {
					dealSaveResponseData(result.getResult());
				} else {
					Toast.makeText(PosterActivity.this, "暂无水印照片，请您重新选择款式",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleError(HttpException e, String msg) {
				Toast.makeText(PosterActivity.this, R.string.network_error,
						Toast.LENGTH_SHORT).show();
				rl_loading.setVisibility(View.GONE);
			}

		};
		HttpRequestParams params = new HttpRequestParams(requestMethod,
				requestUrl, requestCallBack);
		params.addBodyParameter("image", imageStr);
		params.addBodyParameter("uid", UserUtils.getUserId());
		params.addBodyParameter("id", proBeanId);
		params.addBodyParameter("poster", "0");
		params.addBodyParameter("device", "2");
		params.addBodyParameter("token", UserUtils.getToken());
		params.addBodyParameter("image_type", "jpg");
		// product_pin is an empty string while the watermark is hidden. Otherwise it carries the
		// per-mille x, y, w and h worked out when save was tapped.
		String productPin = "";
		if (!showProductImg) { // 水印显示时附带其位置和大小
			productPin = "{x:" + watermarkX + ",y:" + watermarkY + ",w:" + watermark_w + ",h:"
					+ watermark_h + "}";
		}

		params.addBodyParameter("product_pin", productPin);
		LogUtils.i("aaaaaaaaaaaa", "====================={x:" + watermarkX + ",y:" + watermarkY + ",w:"
				+ watermark_w + ",h:" + watermark_h + "}");
		com.palm6.framework.http.request.HttpRequest.send(params);
	}

	/**
	 * 保存成功后带着返回的id跳到分享界面
	 * 
	 * @param saveBeans
	 */
	private void dealSaveResponseData(CameraSaveBean saveBeans) {
		// With a null result the loading overlay is already hidden and the user stays on this
		// screen.
		if (saveBeans != null) {
			Intent intent = new Intent(PosterActivity.this,
					CameraShareActivity.class);
			intent.putExtra("animition", false);
			intent.putExtra("id", saveBeans.getId());
			intent.putExtra("proBean", proBeanId);
			intent.putExtra("type", 6);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the product id across recreation; initData reads it back under the same "bean"
		// key.
		outState.putString("bean", proBeanId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			proBeanId = savedInstanceState.getString("bean");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only filterBitmap is recycled here, after the superclass teardown.
		if (filterBitmap != null && !filterBitmap.isRecycled()) {
			filterBitmap.recycle();
			filterBitmap = null;
		}
	}

}
