/*
 * Shows a screenshot read from the file path passed in the launching intent, scaled to fit the
 * screen, and lets the user share it or long-press to save it. initView reads the intent extras,
 * computes the width limit and starts the share library. loadData then shows the shot at once when
 * a ShareCheck bean came with the intent, and otherwise requests share info from the server first.
 * Saving runs on a separate thread while the progress layout is shown, and a handler bound to this
 * activity is created with the instance.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareCheck;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.UserPrefs;

import java.io.FileInputStream;

public class ShotShareActivity extends BaseActivity {

	ImageView shotView;
	LinearLayout progressLayout;
	String imagePath, referrer, productId;

	private Bitmap bitmap;
	private int maxWidth;
	ShareCheck shareCheck;
	private DisplayImageOptions imageOptions;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shot_share;
	}

	@Override
	protected void initView() {
		// Widest the shot may be drawn: screen width less 56dp. At 1080px wide and density 3, 56dp
		// is 168px, giving 912px.
		maxWidth = AppConstants.screenWidth
				- DensityUtils.dipToPx(this, 56.0F);
		setTitle("截屏分享");
		setRightButton(View.GONE, View.VISIBLE, "分享");
		setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout);
		shotView = (ImageView) findViewById(R.id.image_view);
		shotView.setAdjustViewBounds(true);
		// Height is capped at three screen widths so tall screenshots stay bounded; showShot uses
		// the same cap when choosing a scale.
		shotView.setMaxHeight(AppConstants.screenWidth
				* 3);
		shotView.setMaxWidth(maxWidth);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("path");
		referrer = intent.getStringExtra("referrer");
		productId = intent.getStringExtra("productid");
		shareCheck = (ShareCheck) intent.getSerializableExtra("sharebean");
		ShareSDK.initSDK(this);
		imageOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	@Override
	protected void initListener() {
		setTitleBarListeners(null, null, new ShareButtonClickListener(this));
		shotView.setOnLongClickListener(new SaveImageLongClickListener(this));
	}

	@Override
	protected void loadData() {
		// With no share bean a network request is made first; otherwise the image is decoded
		// straight away.
		setLoadingVisibility(View.VISIBLE);
		setEmptyLayoutVisibility(View.GONE);
		if (shareCheck == null) {
			requestShareInfo();
		} else {
			showShot();
		}
	}

	final void saveImage() {
		progressLayout.setVisibility(View.VISIBLE);
		new SaveImageThread2(this).start();
	}

	/**
	 * Decodes at half resolution (inSampleSize 2), then applies the smaller of the width and
	 * height scale so both limits hold. Example: screen 1080 and maxWidth 912 with a 1080x1920
	 * file decode to about 540x960; widthScale is 912/540 ≈ 1.69 and heightScale is 3240/960 =
	 * 3.375, so 1.69 wins and the result is about 912x1621. Any exception, including a failed
	 * decode that leaves temp null, hides the loading view and shows the empty layout.
	 */
	final void showShot() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagePath);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPreferredConfig = Bitmap.Config.ARGB_8888;
			op.inPurgeable = true;
			op.inSampleSize = 2;
			op.inInputShareable = true;
			Bitmap temp = BitmapFactory.decodeStream(fis, null, op);
			float widthScale = maxWidth / (temp.getWidth() * 1.0f);
			float heightScale = AppConstants.screenWidth
					* 3 / (temp.getHeight() * 1.0f);
			bitmap = ImageUtils.scaleBitmap(temp, widthScale>heightScale?heightScale:widthScale);
			setLoadingVisibility(View.GONE);
			if (bitmap != null) {
				shotView.setImageBitmap(bitmap);
				setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
			} else {
				setEmptyLayoutVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setLoadingVisibility(View.GONE);
			setEmptyLayoutVisibility(View.VISIBLE);
		} finally {
			// The stream is closed on both paths; a failure while closing is only logged.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void requestShareInfo() {
		HttpMethod method = HttpMethod.POST;
		// Share type 2 for a product, with token, product id, app version, city and user id all
		// sent in the query string; the POST carries no body parameters.
		String url = "https://api.tryon.example/share/info?token="
				+ UserPrefs.getToken() + "&type=2&id=" + productId
				+ "&v=" + UserPrefs.getVersion()
				+ "&cityid=" + UserPrefs.getCityId()
				+ "&uid=" + UserPrefs.getUid();
		ShareCheckCallBack callback = new ShareCheckCallBack(this,
				new JsonParser(), ShareJson.class);
		HttpRequestParams params = new HttpRequestParams(method, url, callback);
		HttpRequest.send(params);
	}

	static int imageSavedMessage = 10;
	Handler handler = new SaveImageHandler(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of a back press is checked, so auto-repeat events fall through
		// to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// An open popup takes the back press and is closed without leaving the activity.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
