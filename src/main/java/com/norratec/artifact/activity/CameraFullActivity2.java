/*
 * Runs a square-framed photo screen: it previews the back or front camera in a container as wide
 * as the screen, cycles the flash, switches cameras, takes a picture, or sends a gallery image to
 * a 1:1 cropper. The shared camera field is opened by onResume and surfaceCreated, reconfigured by
 * switchCamera, and released by onPause, onDestroy and surfaceDestroyed, so every use assumes one
 * of the openers ran last. configureCamera must follow each open; it and surfaceChanged set
 * previewReady, which the shutter clears so only one capture is requested until preview restarts.
 * Captured pictures go to CameraSaveHelper, crop results to SaveImageTask on a new thread, and
 * gallery paths are loaded by GalleryLoadThread.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.ImageStringAdapter;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CameraSizeManager;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.FilterHorizontalListView;
import com.norratec.artifact.view.cropper.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照class
 */
public class CameraFullActivity2 extends BaseActivity implements SurfaceHolder.Callback, OnClickListener {
	/**
	 * 传递过来的参数
	 */
	SendSquareIntentBean sendSquareBean;
	/**
	 * 正方形区域的大小
	 */
	int squareSize;
	/**
	 * 整个页面的高度
	 */
	int fullHeight;
	/**
	 * 底部栏目高度
	 */
	int bottomBarHeight;
	/**
	 * loading图标
	 */
	RelativeLayout loadingLayout;
	/**
	 * 根布局的密度
	 */
	float density;
	/**
	 * 相机对象
	 */
	private Camera camera;
	/**
	 * surfaceView容器
	 */
	private LinearLayout previewContainer;
	/**
	 * Surface承载容器
	 */
	private SurfaceView surfaceView;
	/**
	 * Surface持有者
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * 位图对象
	 */
	Bitmap bitmap;
	/**
	 * 预览是否预备完毕
	 */
	private boolean previewReady = false;
	/**
	 * 输出到文件图片的大小
	 */
	int outputSize = 800;
	/**
	 * 屏幕比例
	 */
	float screenRatio;
	/**
	 * 预览聚焦的点
	 */
	private Point focusPoint;
	/**
	 * 预览显示的大小
	 */
	private Size previewSize;
	/**
	 * 闪光灯整个布局
	 */
	private RelativeLayout flashLayout;
	/**
	 * 闪光灯图标
	 */
	private ImageView flashIcon;
	
	/**
	 * 本地图片路径
	 */
	List<String> imagePaths = null;
	/**
	 * 图片适配器
	 */
	ImageStringAdapter imageAdapter;
	/**
	 * 图片列表布局
	 */
	FilterHorizontalListView filterList;
	/**
	 * 图片保存回调
	 */
	private PictureCallback pictureCallback = new CameraSaveHelper(this);
	Handler handler = new CameraFullHandler2(this);
	/**
	 * 摄像头朝向 1 后置 0 前置
	 */
	private int currentFacing = 1;
	/**
	 * 是否前置
	 */
	boolean frontCamera;
	/**
	 * 闪光灯状态
	 */
	int flashState = 0;

	/**
	 * 将屏幕预览的点转换为拍照大小的点
	 */
	private Point toPreviewPoint(int x, int y) {
		// Scales a screen point into picture coordinates, using picture height for the horizontal
		// scale and picture width for the vertical; e.g. screen 1080x1920 and picture 1600x1200
		// give pw=1200, ph=1600, so (1080,1080) becomes (1200,900).
		int sw = ScreenUtils.getScreenSize(CameraFullActivity2.this).x;
		int sh = ScreenUtils.getScreenSize(CameraFullActivity2.this).y;
		// getPictureSize reads the live camera parameters, so a camera must be open here.
		int pw = getPictureSize().y;
		int ph = getPictureSize().x;
		return new Point((int) (pw / (float) sw * x), (int) (ph / (float) sh * y));
	}

	/**
	 * 处理剪裁返回的结果
	 */
	private void handleCropResult(Intent data) {
		// The save work runs on its own thread so writing the cropped image does not block the UI
		// thread; a result without extras starts nothing.
		if (data.getExtras() != null) {
			Thread saveImageThread = new Thread(new SaveImageTask(CameraFullActivity2.this));
			saveImageThread.start();
		}
	}

	/**
	 * 设置Camera参数
	 */
	@SuppressLint("InlinedApi")
	private void configureCamera(boolean front) {
		Size pictureSize = null;

		// Needs an opened camera and an initialised flashIcon; it resets the flash to off so
		// flashState and the camera agree after every open or switch.
		Parameters cameraParameters = camera.getParameters();
		cameraParameters.setPictureFormat(ImageFormat.JPEG);
		// 闪光灯关闭
		flashState = 0;
		cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
		// Same icon resource that toggleFlash sets when it returns to state 0.
		flashIcon.setImageResource(2130903120);
		if (front) {
			// The preview uses the mirrored angle; the JPEG uses sensor plus display rotation.
			int rotation = getDisplayRotation(Camera.CameraInfo.CAMERA_FACING_FRONT);
			camera.setDisplayOrientation(rotation);
			cameraParameters.setRotation((360 - rotation) % 360);
			frontCamera = true;
		} else {
			// For the back camera the same angle serves preview and JPEG; e.g. sensor 90 at
			// display rotation 0 gives 90 for both.
			int rotation = getDisplayRotation(Camera.CameraInfo.CAMERA_FACING_BACK);
			camera.setDisplayOrientation(rotation);
			cameraParameters.setRotation(rotation);
			// Continuous-video focus is requested only on the back camera and only when listed;
			// otherwise the camera's default focus mode stays.
			List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
			if (supportedFocusModes != null) {
				if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					cameraParameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
			}
			frontCamera = false;
		}

		// Target aspect is 4:3 unless the screen ratio is at least 16:9; e.g. a ratio of 2.0
		// selects 16/9, while 1.7 keeps 4/3.
		float userSetSize = 4f / 3f;
		if ((screenRatio - 16f / 9f) >= 0) {
			userSetSize = 16f / 9f;
		}
		// The preview size is then chosen for the picture's own width/height ratio, so preview and
		// photo frame the same area.
		pictureSize = CameraSizeManager.getInstance().findPictureSize(cameraParameters.getSupportedPictureSizes(), userSetSize,
				AppConstants.screenWidth);
		cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

		// PreviewSize
		previewSize = CameraSizeManager.getInstance().findPreviewSize(cameraParameters.getSupportedPreviewSizes(),
				pictureSize.width * 1.0f / pictureSize.height, AppConstants.screenWidth);
		cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

		// The container is squareSize wide and as tall as the preview ratio requires; e.g. preview
		// 1280x720 with squareSize 1080 gives height 1080*1280/720=1920. Screens below 16:9 also
		// get a 50dp top margin; taller screens keep their existing margin.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
		if ((screenRatio - 16f / 9f) < 0) {
			layoutParams.height = (int) (previewSize.width * squareSize * 1.0f / previewSize.height);
			layoutParams.topMargin = DensityUtils.dpToPx(this, 50f);
		} else {
			layoutParams.height = (int) (previewSize.width * squareSize * 1.0f / previewSize.height);

		}
		layoutParams.width = squareSize;
		previewContainer.setLayoutParams(layoutParams);

		// Parameters are applied before the preview starts, and previewReady is only set once the
		// preview is running.
		camera.setParameters(cameraParameters);
		camera.startPreview();
		previewReady = true;
	}

	/**
	 * 获取当前Display旋转的角度
	 * 
	 * @param defaultId
	 *            相机朝向，取第一个该朝向的相机（即打开的那个）
	 * @return 相机显示需要旋转的角度
	 */
	private int getDisplayRotation(int defaultId) {
		// The loop stops at the first camera of the requested facing; if none matches, info keeps
		// the last camera's data and its facing decides the formula below.
		Camera.CameraInfo info = new Camera.CameraInfo();

		// 得到当前摄像头的信息
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == defaultId) break;
		}

		int degrees = 0;
		// Maps the Surface rotation constant to degrees; an unrecognised value leaves 0.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();

		switch (rotation) {
		case Surface.ROTATION_0: {
			degrees = 0;
			break;
		}
		case Surface.ROTATION_90: {
			degrees = 90;
			break;
		}
		case Surface.ROTATION_180: {
			degrees = 180;
			break;
		}
		case Surface.ROTATION_270: {
			degrees = 270;
			break;
		}
		}

		// Front: mirrored, e.g. sensor 270 with display 90 gives dis=0 and degrees 0. Back: e.g.
		// sensor 90 with display 90 gives (90-90+360)%360=0.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头

			int dis = (info.orientation + degrees) % 360;
			degrees = (360 - dis) % 360;
		} else {
			degrees = (info.orientation - degrees + 360) % 360;

		}

		return degrees;
	}

	/**
	 * 启动加载线程
	 */
	private void startGalleryLoad() {
		// The loader runs off the UI thread; loadData creates imagePaths before calling this.
		GalleryLoadThread galleryLoadThread = new GalleryLoadThread(this);
		galleryLoadThread.start();
	}

	/**
	 * 开启相机
	 */
	final void openCamera() {
		// Drops any bitmap and camera still held so the device is not opened a second time by this
		// activity.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// Camera.open() with no argument opens the first back-facing camera, matching
		// currentFacing 1 set below.
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(surfaceHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// configureCamera already chose flash off; the block below repeats it only when the camera
		// reports a flash mode and supports off.
		configureCamera(false);
		currentFacing = 1;
		Parameters cameraParameters = camera.getParameters();
		List<String> flashModes = cameraParameters.getSupportedFlashModes();
		if (cameraParameters.getFlashMode() != null) {
			if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
				cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
				flashIcon.setImageResource(2130903120);
				flashState = 0;
			}
		}
	}

	/**
	 * 切换相机
	 */
	private void switchCamera() {
		// Looks for the first camera facing the other way from currentFacing; if none exists the
		// loop ends without a match and the current camera stays in use.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);

			if (currentFacing == 1) {
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					configureCamera(true);
					currentFacing = 0;
					break;
				}
			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				camera.stopPreview();
				camera.release();
				camera = null;
				camera = Camera.open(i);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				configureCamera(false);
				currentFacing = 1;
				break;
			}
		}
	}

	@Override
	protected void initData(Bundle bundle) {
	}

	@Override
	public int getLayoutId() {
		return 2130968611;
	}

	/**
	 * A null or empty path only shows a toast. Every crop writes to the same file under
	 * AppConstants.rootDir, at 1:1 aspect and outputSize pixels square, and its result returns
	 * with request code 7777.
	 */
	public void openCropper(String path) {
		if (!TextUtils.isEmpty(path)) {
			Intent cropperIntent = new Intent(this, CropImageActivity.class);
			cropperIntent.putExtra("input_image_path", path);

			File file = new File(AppConstants.rootDir, "test_image2");
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			cropperIntent.putExtra("out_image_path", file.getAbsolutePath());
			cropperIntent.putExtra("aspectX", 1);
			cropperIntent.putExtra("aspectY", 1);
			cropperIntent.putExtra("outputX", outputSize);
			cropperIntent.putExtra("outputY", outputSize);
			cropperIntent.putExtra("scale", true);
			startActivityForResult(cropperIntent, 7777);
		} else {
			ToastUtils.showShortMessage(MyApplication.getInstance(), "读取图片失败了哦");
		}
	}

	@Override
	protected void initView() {
		sendSquareBean = (SendSquareIntentBean) getIntent().getSerializableExtra("sendsquare");
		// The top area is one screen width tall; the bottom area takes what is left after it and
		// the 50dp bar, e.g. 1920-1080-150=690 px at density 3.
		squareSize = AppConstants.screenWidth;
		fullHeight = AppConstants.screenHeight;
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		previewContainer = (LinearLayout) findViewById(R.id.previewContainer);
		flashLayout = (RelativeLayout) findViewById(R.id.flashLayout);
		flashLayout.setOnClickListener(this);
		flashIcon = (ImageView) findViewById(R.id.flashIcon);
		filterList = (FilterHorizontalListView) findViewById(R.id.horizontal_list_camera);
		ImageView shutterButton = (ImageView) findViewById(R.id.shutterButton);
		RelativeLayout switchCamera = (RelativeLayout) findViewById(R.id.switchCamera);
		switchCamera.setOnClickListener(this);
		RelativeLayout cancelCamera = (RelativeLayout) findViewById(R.id.cancelCamera);
		cancelCamera.setOnClickListener(this);
		RelativeLayout imageBinButton = (RelativeLayout) findViewById(R.id.imageBinButton);
		imageBinButton.setOnClickListener(this);
		// 相机顶部区域高度设为正方形区域大小
		RelativeLayout cameraTop = (RelativeLayout) findViewById(R.id.cameraTop);
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) cameraTop.getLayoutParams();
		top.height = squareSize;
		cameraTop.setLayoutParams(top);

		// 获取屏幕密度
		density = cameraTop.getResources().getDisplayMetrics().density;
		// 底部栏高度 50dp
		bottomBarHeight = (int) (50.0f * density + 0.5f);
		RelativeLayout cameraDown = (RelativeLayout) findViewById(R.id.cameraDown);
		RelativeLayout.LayoutParams down = (RelativeLayout.LayoutParams) cameraDown.getLayoutParams();
		down.height = fullHeight - squareSize - bottomBarHeight;
		cameraDown.setLayoutParams(down);
		// 延迟50ms处理拍照按钮
		shutterButton.postDelayed(new ViewClickBinder(this, shutterButton), 50);

		LogReporter.sendPageViewLog(null, "021", null);
	}

	@Override
	protected void initListener() {
		filterList.setOnItemClickListener(new GalleryItemClickListener2(this));
	}

	@Override
	protected void loadData() {
		// The list exists before the loader thread starts.
		imagePaths = new ArrayList<String>();
		startGalleryLoad();

		screenRatio = ScreenUtils.getScreenRatio(CameraFullActivity2.this);

		// The SurfaceView is built in code and added to the container; the callback registered
		// below then drives surfaceCreated, surfaceChanged and surfaceDestroyed.
		surfaceView = new SurfaceView(this);

		previewContainer.addView(surfaceView);

		surfaceHolder = surfaceView.getHolder();
		// Push-buffer surfaces were needed for camera preview on old Android versions; newer
		// versions ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

	/**
	 * 获取图片实际输出大小
	 */
	public Point getPictureSize() {
		// Reads the camera's current parameters, so it requires an open camera.
		Camera.Size size = camera.getParameters().getPictureSize();
		return new Point(size.width, size.height);
	}

	/**
	 * 切换闪光灯状态
	 */
	public void toggleFlash() {
		// Cycles state 0 to torch (1), 1 to auto (2), 2 to off (0). If the next mode is
		// unsupported or already active, state and icon stay, so the cycle stops at that step;
		// e.g. a camera without torch remains in state 0 on every tap, and a null mode list does
		// nothing.
		if (camera != null) {
			Parameters cameraParameters = camera.getParameters();
			if (cameraParameters != null) {
				List<String> flashModes = cameraParameters.getSupportedFlashModes();
				if (flashModes != null) {
					String currentMode = cameraParameters.getFlashMode();

					switch (flashState) {

					case 0:
						if (!Parameters.FLASH_MODE_TORCH.equals(currentMode)) {
							if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
								cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
								camera.setParameters(cameraParameters);
								flashIcon.setImageResource(2130903122);
								flashState = 1;
							}
						}
						break;
					case 1:
						if (!Parameters.FLASH_MODE_AUTO.equals(currentMode)) {
							if (flashModes.contains(Parameters.FLASH_MODE_AUTO)) {
								cameraParameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
								camera.setParameters(cameraParameters);
								flashIcon.setImageResource(2130903119);
								flashState = 2;
							}
						}
						break;
					case 2:
						if (!Parameters.FLASH_MODE_OFF.equals(currentMode)) {
							if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
								cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
								camera.setParameters(cameraParameters);
								flashIcon.setImageResource(2130903120);
								flashState = 0;
							}
						}
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 102 is the gallery pick: content URIs are resolved through the MediaStore data
		// column, other URIs are used as strings.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String imagePath = "";
			if (uri.toString().startsWith("content:")) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(proj[0]);
							if (columnIndex >= 0) {
								imagePath = cursor.getString(columnIndex);
							}
						}
					} finally {
						cursor.close();
					}
				}
			} else
				imagePath = uri.toString();
			if (imagePath != null && imagePath.startsWith("file://")) {
				String[] imagePathArr = imagePath.split("file://");
				imagePath = imagePathArr[1];
			}
			try {
				openCropper(imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Request 7777 is the cropper started by openCropper.
		if (requestCode == 7777) {
			if (resultCode == RESULT_OK) {
				// 处理剪裁的结果
				handleCropResult(data);
				LogReporter.sendEventLog(null, 2, "021", null, "0121004");
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.shutterButton:
			LogReporter.sendEventLog(null, 2, "021", null, "0121001");
			// The focus point is computed once from the screen point (screenWidth, screenWidth)
			// and kept afterwards.
			if (focusPoint == null) {
				focusPoint = toPreviewPoint(AppConstants.screenWidth, AppConstants.screenWidth);
			}
			// previewReady is cleared right after the request so further taps do nothing while the
			// capture is pending.
			if (previewReady) {
				loadingLayout.setVisibility(View.VISIBLE);
				camera.takePicture(null, null, pictureCallback);
				previewReady = false;
			}
			break;
		case R.id.switchCamera:
			switchCamera();
			LogReporter.sendEventLog(null, 2, "021", null, "0121003");
			break;
		case R.id.cancelCamera:
			finish();
			break;
		case R.id.imageBinButton:
			// Picks from external image storage; the result comes back as request 102.
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 102);
			LogReporter.sendEventLog(null, 2, "021", null, "0121004");
			break;
		case R.id.flashLayout:
			this.toggleFlash();
			LogReporter.sendEventLog(null, 2, "021", null, "0121002");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the camera and any bitmap before the base teardown.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing on pause lets other apps use the camera; onResume reopens it through
		// openCamera.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		openCamera();
	}

	/**
	 * Reattaches the holder and restarts the preview on every surface change; a failure attaching
	 * the display is ignored.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
		}
		camera.startPreview();
		previewReady = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A camera already open, e.g. from onResume, is released and the back camera opened again
		// and configured for the new surface.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			surfaceView = null;
			holder = null;
		}
		if (camera == null) {
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				configureCamera(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera when the surface goes away; surfaceCreated or onResume opens it
		// again.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		surfaceView = null;
	}

}
