/*
 * User center screen with a header (avatar, name, blurred background) and entries that launch the
 * shop, follow, square, safety and settings screens, each gated on the shared login state. The
 * header views, resources and image options live in static fields set by setupViews. This lets the
 * static refreshHeader and blurIntoView, and the callbacks in this package, update the header
 * without a fragment reference. Changing the avatar runs as a chain of activity results: an image
 * URI arrives as a level6 or level7 result, cropImage sends it to CropImageActivity, and the
 * cropped file is Base64-encoded and posted by uploadPortrait. Login and phone confirmation also
 * return through onActivityResult, keyed by request codes from AppConstants.
 */
package com.norratec.artifact.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ConfirmPhoneActivity;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.activity.MyFollowActivity;
import com.norratec.artifact.activity.MySquareActivity;
import com.norratec.artifact.activity.SafeActivity;
import com.norratec.artifact.activity.SettingActivity;
import com.norratec.artifact.activity.YouZanShopActivity;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.UserImageJson;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.image.StackBlur;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.FileUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.cropper.CropImageActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class UserCenterFragment extends BaseFragment {

	private View rootView;
	private RelativeLayout youzanLayout;
	private RelativeLayout followLayout;
	private RelativeLayout squareLayout;
	private RelativeLayout safeLayout;
	private RelativeLayout settingLayout;
	private TextView versionText;
	/**
	 * Static header views and resources are written in setupViews and read by refreshHeader,
	 * blurIntoView and the image listeners; they point at the most recently inflated views.
	 */
	private static TextView userNameText;
	static ImageView avatarView;
	static RelativeLayout avatarBackground;

	private static Resources resources;
	private static Drawable defaultAvatarDrawable;
	/**
	 * Fallback blur height in pixels, 170dp converted in setupViews, used while the header is not
	 * yet measured.
	 */
	private static int headerHeight;
	private static Bitmap roundAvatarBitmap;

	/**
	 * Source file for the level7 result; setupViews creates its parent directory.
	 */
	File tempImageFile;
	Uri pendingImageUri;
	Bitmap sourceBitmap;
	static DisplayImageOptions avatarDisplayOptions;
	protected static ImageLoadingListener loadingListener;
	/**
	 * Passed to MyFollowActivity. It starts as "0"; UserCenterFragment's UserInfoCallback sets it
	 * to the fetched uid, or back to "0" on code 001.
	 */
	String uid = "0";
	/**
	 * Set while a getCurrUserInfo request is in flight and cleared by both UserInfoCallback
	 * handlers.
	 */
	boolean loadingUserInfo = false;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.organize_activity, null);
		return rootView;
	}

	@Override
	protected void setupListeners() {
		youzanLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		squareLayout.setOnClickListener(this);
		safeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		userNameText.setOnClickListener(this);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

	}

	@Override
	protected void setupViews(View view) {
		youzanLayout = (RelativeLayout) view
				.findViewById(R.id.org_section_youzan);
		followLayout = (RelativeLayout) view
				.findViewById(R.id.org_section_follow);
		squareLayout = (RelativeLayout) view
				.findViewById(R.id.org_section_square);
		safeLayout = (RelativeLayout) view.findViewById(R.id.org_section_safe);
		settingLayout = (RelativeLayout) view
				.findViewById(R.id.org_section_setting);
		avatarBackground = (RelativeLayout) view
				.findViewById(R.id.org_header_background);
		avatarView = (ImageView) view.findViewById(R.id.org_user_image_view);
		userNameText = (TextView) view.findViewById(R.id.org_user_name_text);
		versionText = (TextView) view.findViewById(R.id.org_version_text);
		// The version label keeps its layout text when no version is stored.
		if (!TextUtils.isEmpty(UserPrefs.getVersion())) {
			versionText.setText("v" + UserPrefs.getVersion());
		}

		// All of these static values must be assigned before refreshHeader does anything, since it
		// returns early while any of them is null.
		resources = getResources();
		sourceBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.avatar_default);
		roundAvatarBitmap = ImageUtils.roundCornerBitmapByRadius(getActivity(),
				sourceBitmap, 40);
		defaultAvatarDrawable = new BitmapDrawable(roundAvatarBitmap);
		// Network avatars are cached in memory and on disk, honour EXIF orientation, show the
		// rounded default while loading or on failure, and are drawn round.
		avatarDisplayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).showImageOnFail(defaultAvatarDrawable)
				.showImageOnLoading(defaultAvatarDrawable)
				.displayer(new RoundedBitmapDisplayer(180)).build();

		loadingListener = new SimpleImageLoadingListener();
		userNameText.setText("请点击登录");
		avatarView.setImageDrawable(defaultAvatarDrawable);
		avatarBackground.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bg_user_center));
		headerHeight = DensityUtils.dip2px(getBaseActivity(), 170);
		tempImageFile = new File(AppConstants.rootDir, "temp_user_image");
		if (!tempImageFile.getParentFile().exists()) {
			tempImageFile.getParentFile().mkdirs();
		}
	}

	@Override
	protected void loadData() {
		// With a cached logged-in user only the header is redrawn; otherwise the server is asked
		// for the current user, and its callback updates the header.
		if (MyApplication.currentUser != null && MyApplication.loggedIn) {
			refreshHeader();
		} else {
			requestUserInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// level9 is the login request code used by both openLoginPage and the shop entry; a null
		// data intent makes this branch do nothing.
		if (requestCode == AppConstants.level9 && data != null) {
			// level20 proceeds to the shop: checktel "1" fetches the shop account, and anything
			// else, null included, opens phone confirmation first. Any other result code just
			// refetches the user.
			if (resultCode == AppConstants.level20) {
				if (MyApplication.currentUser != null
						&& MyApplication.loggedIn) {
					if (MyApplication.currentUser.getChecktel() != null
							&& MyApplication.currentUser.getChecktel().equals(
									"1")) {
						requestYouZanUser();
					} else {
						Intent i = new Intent(getBaseActivity(),ConfirmPhoneActivity.class);
						i.putExtra("animition", false);
						startActivityForResult(i,AppConstants.level21);
					}
				}
			} else {
				requestUserInfo();
			}
		} else if (requestCode == AppConstants.level6 && data != null) {
			// A level6 result carries the chosen image's URI in the result intent.
			pendingImageUri = data.getData();
			cropImage(pendingImageUri);
		} else if (requestCode == AppConstants.level7) {
			// level7 needs no data: any result except RESULT_CANCELED crops whatever was written
			// to tempImageFile.
			if (resultCode != Activity.RESULT_CANCELED) {
				pendingImageUri = Uri.fromFile(tempImageFile);
				cropImage(pendingImageUri);
			}
		} else if (requestCode == AppConstants.level8 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The crop result is read from rootDir/temp, the out_image_path set in cropImage;
				// the intent extras are only checked for null.
				byte[] buffer = FileUtils.readFileBytes(AppConstants.rootDir,
						"temp");
				if (buffer != null) {
					String image = Base64.encodeToString(buffer, Base64.DEFAULT);
					uploadPortrait(image);
				}
			}
		} else if(requestCode == AppConstants.level21 && data != null){
			// ConfirmPhoneActivity returns the shop account bean, which is forwarded with the same
			// extras that ShopRedirectCallback uses.
			YouZanBean bean = (YouZanBean) data.getSerializableExtra("youzanbean");
			Intent it = new Intent(getBaseActivity(),YouZanShopActivity.class);
			it.putExtra("animition", false);
			it.putExtra("youzanbean",bean);
			it.putExtra("from", "center");
			startActivity(it);
		}

	}

	@Override
	public void onClick(View v) {
		// Throttled clicks are dropped before any logging or navigation.
		if (ClickThrottle.isFastClick()) {
			// prevent fast clicking
			return;
		}
		switch (v.getId()) {
		case R.id.org_section_youzan:
			// Each entry logs an event with its own code, then checks MyApplication.loggedIn and
			// currentUser before opening its screen.
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105008");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				// Only checktel "0" forces phone confirmation here; null or any other value goes
				// straight to the shop request. onActivityResult proceeds only on "1", so a null
				// checktel leads to confirmation after login but not here.
				if (MyApplication.currentUser.getChecktel() != null
						&& MyApplication.currentUser.getChecktel()
								.equals("0")) {
					Intent e = new Intent(getBaseActivity(),ConfirmPhoneActivity.class);
					e.putExtra("animition", false);
					startActivityForResult(e,AppConstants.level21);
				} else {
					requestYouZanUser();
				}
			} else {
				// Unlike openLoginPage, this tags the login with "center_youzan"; both use request
				// code level9.
				Intent i = new Intent(getBaseActivity(), LoginActivity.class);
				i.putExtra("animition", false);
				i.putExtra("from","center_youzan");
				startActivityForResult(i, AppConstants.level9);
			}
			break;
		case R.id.org_section_follow:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105001");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				Intent i = new Intent(getBaseActivity(), MyFollowActivity.class);
				i.putExtra("animition", false);
				i.putExtra("uid", uid);
				startActivity(i);
			} else {
				openLoginPage();
			}
			break;
		case R.id.org_section_square:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105002");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				Intent i = new Intent(getBaseActivity(),
						MySquareActivity.class);
				i.putExtra("animition", false);
				startActivity(i);
			} else {
				openLoginPage();
			}
			break;
		case R.id.org_section_safe:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105003");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				Intent i = new Intent(getBaseActivity(), SafeActivity.class);
				i.putExtra("animition", false);
				startActivity(i);
			} else {
				openLoginPage();
			}
			break;
		case R.id.org_section_setting:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105004");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				Intent i = new Intent(getBaseActivity(), SettingActivity.class);
				i.putExtra("animition", false);
				if (MyApplication.currentUser != null) {
					i.putExtra("name", MyApplication.currentUser.getUsername());
				}
				startActivity(i);
			} else {
				openLoginPage();
			}
			break;
		case R.id.org_user_name_text:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105006");
			// Tapping the name while logged in does nothing beyond the event log.
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
			} else {
				openLoginPage();
			}
			break;
		case R.id.org_user_image_view:
			LogReporter.sendEventLog(null,
					2, "005", null,
					"0105006");
			if (MyApplication.loggedIn && MyApplication.currentUser != null) {
				showAvatarPicker();
			} else {
				openLoginPage();
			}
			break;
		}
	}

	// Draws the bitmap into a reduced-size copy, blurs it and sets it as the view's background
	static void blurIntoView(Bitmap source, View target) {
		// Unmeasured views report 0, so the screen width and the 170dp header height are used
		// instead.
		int width = target.getMeasuredWidth();
		int height = target.getMeasuredHeight();
		if (width <= 0) {
			width = AppConstants.screenWidth;
		}
		if (height <= 0) {
			height = headerHeight;
		}
		float scaleFactor = 8;
		int radius = 2;
		// The overlay is one eighth of the target size; for example, 1080×510 becomes 135×63 after
		// integer truncation.
		Bitmap overlay = Bitmap.createBitmap((int) (width / scaleFactor),
				(int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Translation comes before scaling, so the offset (left/8, top/8) is in overlay pixels,
		// and each source pixel (x, y) is drawn at (8x − left/8, 8y − top/8), eight times
		// enlarged.
		canvas.translate(-target.getLeft() / scaleFactor,
				-target.getTop() / scaleFactor);
		canvas.scale(scaleFactor, scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the resampled pixels before the blur.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);

		Bitmap newBitmap = StackBlur.blur(overlay, radius, true);
		// Uses the static resources set in setupViews.
		target.setBackgroundDrawable(new BitmapDrawable(resources, newBitmap));
	}

	public static void refreshHeader() {
		// Static entry point for callbacks. It does nothing until setupViews has filled every
		// static view and resource it needs.
		if (avatarView == null || userNameText == null
				|| avatarBackground == null || defaultAvatarDrawable == null
				|| resources == null || avatarDisplayOptions == null) {
			return;
		}
		if (MyApplication.currentUser != null && MyApplication.loggedIn) {
			// Concatenating with "" turns a null username into the text "null" rather than
			// throwing.
			String username = "" + MyApplication.currentUser.getUsername();
			username = CommonUtils.truncateWithEllipsis(username);
			userNameText.setText("" + username);
			// Users with the default avatar get the built-in image and background. Others load
			// their avatar URL, and HeaderBlurListener blurs it into the header.
			if (MyApplication.currentUser.is_default_avatar()) {
				avatarView.setImageDrawable(defaultAvatarDrawable);
				avatarBackground
						.setBackgroundDrawable(resources
								.getDrawable(R.drawable.bg_user_center));
			} else {
				ImageLoader.getInstance().displayImage(
						MyApplication.currentUser.getAvatar(), avatarView,
						avatarDisplayOptions, new HeaderBlurListener());
			}
		} else {
			userNameText.setText("请点击登录");
			avatarView.setImageDrawable(defaultAvatarDrawable);
			avatarBackground.setBackgroundDrawable(resources
					.getDrawable(R.drawable.bg_user_center));
		}
	}

	private void cropImage(Uri uri) {
		// A null URI, or a content URI whose DATA column is null, ends with a prompt to pick the
		// photo again.
		if (uri == null) {
			ToastUtils.showCustomToast(getBaseActivity(), "请重新选择照片");
			return;
		}
		String filePath;
		// content: URIs are resolved to a file path through the MediaStore DATA column of the
		// first row; other URIs use their string form.
		if (uri.toString().startsWith("content:")) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getBaseActivity().getContentResolver().query(uri,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			filePath = cursor.getString(cursor
					.getColumnIndex(filePathColumn[0]));
			cursor.close();
		} else {
			filePath = uri.toString();
		}
		if (filePath == null) {
			ToastUtils.showCustomToast(getBaseActivity(), "请重新选择照片");
			return;
		}
		if (filePath.startsWith("file://")) {
			filePath = filePath.split("file://")[1];
		}

		Intent cropIntent = new Intent(getBaseActivity(),
				CropImageActivity.class);
		cropIntent.putExtra("input_image_path", filePath);
		// The cropped image goes to rootDir/temp, which the level8 branch of onActivityResult
		// reads back.
		File file = new File(AppConstants.rootDir, "temp");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		cropIntent.putExtra("out_image_path", file.getAbsolutePath());
		// Asks for a square crop of 200 by 200 pixels.
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 200);
		cropIntent.putExtra("outputY", 200);
		cropIntent.putExtra("scale", true);
		startActivityForResult(cropIntent, AppConstants.level8);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(UserCenterFragment.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redrawing on every resume picks up login or avatar changes made while another screen was
		// in front.
		refreshHeader();
		MobclickAgent.onPageStart(UserCenterFragment.class.getName());
	}

	private void uploadPortrait(String image) {
		// There is no in-flight guard, so each call posts a new upload. The Base64 image travels
		// in the portrait body field, and the token and version go in the query string.
		UploadPortraitCallback resultCallback = new UploadPortraitCallback(
				this, new JsonParser(), UserImageJson.class);
		HttpRequestParams params = new HttpRequestParams(HttpMethod.POST,
				"https://api.app.example/userApi/uploadPortrait?token="
						+ UserPrefs.getToken() + "&v="
						+ UserPrefs.getVersion(), resultCallback);
		params.addBodyParameter("portrait", image);
		HttpRequest.send(params);
	}

	private void requestYouZanUser() {
		// This request is also unguarded; the reply goes to ShopRedirectCallback, which opens the
		// shop or shows the server message.
		ShopRedirectCallback resultCallback = new ShopRedirectCallback(this,
				new JsonParser(), ResultBean.class);
		final HttpRequestParams params = new HttpRequestParams(
				HttpMethod.POST, "https://api.app.example/v3/Kdt/UserInfo"
						+ "?token=" + UserPrefs.getToken() + "&v="
						+ UserPrefs.getVersion() + "&uid="
						+ UserPrefs.getUid(), resultCallback);
		HttpRequest.send(params);
	}

	private void requestUserInfo() {
		// Repeat calls are ignored until UserInfoCallback clears loadingUserInfo on success or
		// error.
		if (!loadingUserInfo) {
			loadingUserInfo = true;
			UserInfoCallback resultCallback = new UserInfoCallback(this,
					new JsonParser(), UserInfoBean.class);
			final HttpRequestParams params = new HttpRequestParams(
					HttpMethod.POST, "https://api.app.example/userApi/getCurrUserInfo"
							+ "?token=" + UserPrefs.getToken() + "&v="
							+ UserPrefs.getVersion(), resultCallback);
			HttpRequest.send(params);
		}
	}

	private void openLoginPage() {
		// Every login launched from this class uses level9, so onActivityResult refetches the user
		// unless the result code is level20.
		Intent i = new Intent(getBaseActivity(), LoginActivity.class);
		i.putExtra("animition", false);
		i.putExtra("from","center");
		startActivityForResult(i, AppConstants.level9);
	}

	private void showAvatarPicker() {
		String[] items = { "相机拍摄", "手机相册" };
		// The index of the chosen option goes to AvatarPickerListener, which receives this
		// fragment.
		new AlertDialog.Builder(getBaseActivity()).setTitle("更换头像")
				.setItems(items, new AvatarPickerListener(this)).show();
	}
}
