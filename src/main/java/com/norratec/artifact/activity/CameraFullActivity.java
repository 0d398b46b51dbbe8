/*
 * Runs a full-screen camera screen for trying on a product image: the user takes a photo or picks
 * one from the gallery, crops it square, and saves the result. initView finds the views and reads
 * the intent extras. loadData adds a SurfaceView and requests the try-on image from the server.
 * surfaceCreated then opens the back camera, and configureCamera sets its sizes and starts the
 * preview. A capture tap hands the JPEG to pictureCallback, while a gallery pick goes through the
 * crop activity and onActivityResult. The camera, previewReady, isCapturing, shouldRestartCamera,
 * facingMode and flashModeIndex are shared across these paths, and onPause always releases the
 * camera, which onResume reopens only while shouldRestartCamera is true.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.ImageStringAdapter;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.TryImageBean;
import com.norratec.artifact.bean.TryImageJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CameraSizeManager;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.BeautifyImageView;
import com.norratec.artifact.view.FilterHorizontalListView;
import com.norratec.artifact.view.cropper.CropImageActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own SurfaceHolder callback and click listener: the SurfaceView built in loadData
 * reports to it, and initView registers it on each button.
 */
public class CameraFullActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    int barHeight;
    int screenWidth;
    int screenHeight;

    /**
     * Set false when a capture starts or the gallery picker opens, so returning from those does
     * not reopen the camera and reset the screen; the back key during a capture and a refused
     * gallery tap set it true again.
     */
    boolean shouldRestartCamera = true; // onResume时是否需要重新加载camera

    String productId;
    SendSquareIntentBean sendSquareBean;
    LinearLayout previewContainer; // 预览区域
    RelativeLayout imageContainer; // 表款显示区域
    BeautifyImageView tryImageButton; // 试戴图片
    RelativeLayout captureLayout; // 拍照前的操作块
    RelativeLayout resultLayout; // 拍照后的操作块
    private RelativeLayout guideLayer; // 导航引导层，第一次进该页面显示
    RelativeLayout secondGuideLayer;// 第二套引导层，裁剪返回后第一次显示
    RelativeLayout loadingLayout; // loading层

    /**
     * Filled in loadData and compared with 16/9 in configureCamera, both to choose the size ratio
     * and to decide whether the preview gets a top margin.
     */
    float aspectRatio; // 当前屏幕的宽高比
    /**
     * Set true after each startPreview; the camera button takes a picture only while it is true
     * and then clears it, so a second tap before the preview restarts does not call takePicture
     * again.
     */
    private boolean previewReady = false;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Passed to the crop activity as both outputX and outputY, so a cropped image comes back 800
     * by 800.
     */
    private int outputSize = 800; // 截取图片的最终保存尺寸
    String referrer; // 标识从哪个页面过来

    // 表款列表
    FilterHorizontalListView filterList;
    List<String> stringList;
    ImageStringAdapter imageAdapter;
    Bitmap previewBitmap; // 当前预览帧的备份图片

    private RelativeLayout flashContainer; // 闪光灯容器
    private ImageView flashIcon; // 闪光灯按钮
    /**
     * Tracks the flash cycle in toggleFlash: 0 off, 1 torch, 2 auto; configureCamera puts it back
     * to 0 whenever a camera is configured.
     */
    int flashModeIndex = 0; // 闪光灯Index标识

    // 聚焦的坐标点
    private Point focusPoint;

    @SuppressLint("HandlerLeak")
    Handler handler = new CameraFullHandler(this);

    /**
     * Makes the back key restart the preview instead of closing the screen while a capture result
     * is on display.
     */
    boolean isCapturing = false; // 是否处于拍照之后
    private Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);

    Bitmap pendingBitmap = null;
    /**
     * switchCamera reads this to decide which facing to open next, and restartPreview sets it back
     * to 1 because it always reopens the default back camera.
     */
    private int facingMode = 1; // 1为后置摄像头，0为前置摄像头，默认采用后置摄像头,即camera.open()

    /**
     * 根据当前的照片尺寸对聚焦点的坐标做调整
     */
    private Point scalePoint(int x, int y) {
        // Scales a screen coordinate into picture coordinates, reading the picture height as width
        // and the width as height. For example, with a 1080x1920 screen and a 1920x1080 picture,
        // both factors are 1.0, so (540, 960) stays (540, 960). It needs an open camera, because
        // getPictureSize reads its parameters.
        Point point = ScreenUtils.getScreenSize(this);
        int screenWidth = point.x;
        int screenHeight = point.y;
        Point pictureSize = getPictureSize();
        int pictureWidth = pictureSize.y;
        int pictureHeight = pictureSize.x;
        x = (int) (x * (pictureWidth * 1.0f / screenWidth));
        y = (int) (y * (pictureHeight * 1.0f / screenHeight));
        return new Point(x, y);
    }

    // 裁剪返回后在子线程中处理图片
    private void processCropIntent(Intent data) {
        // TempImageLoadTask is started on a new thread only when the crop result carries extras,
        // which keeps the image work off the main thread; a result without extras does nothing
        // here.
        Bundle extras = data.getExtras();
        if (extras != null) {
            new Thread(new TempImageLoadTask(this)).start();
        }
    }

    // 显示试戴图片
    void loadTryImage(List<TryImageBean> tryImages) {
        // Only the first entry's URL is used. A null or empty list, or a blank URL, shows a toast
        // and closes the screen, because there is nothing to try on.
        if (tryImages != null && !tryImages.isEmpty()) {
            String imageUrl = tryImages.get(0).getImg_url();
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.showCustomToast(CameraFullActivity.this, "表款不存在");
                finish();
                return;
            }

            // The image is loaded into imageContainer asynchronously, and CameraBitmapLoadCallBack
            // receives the loaded bitmap.
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            bitmapUtils.display(imageContainer, imageUrl, new CameraBitmapLoadCallBack(this));
        } else {
            ToastUtils.showCustomToast(CameraFullActivity.this, "表款不存在");
            finish();
            return;
        }
    }

    // 配置相关的参数
    @SuppressLint("InlinedApi")
    private void configureCamera(boolean isFront) {
        // Needs a camera that is already open with its preview display set, since it finishes by
        // starting the preview. Each call resets the flash to off and the icon to match.
        Camera.Parameters parameters = camera.getParameters();
        // 设置图片输出格式
        parameters.setPictureFormat(ImageFormat.JPEG);
        // 设置默认的闪光模式为关闭
        flashModeIndex = 0;
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashIcon.setImageResource(2130903120);

        // 后置摄像头设置自动聚焦
        if (!isFront) {
            // 获取旋转的角度
            int displayRotation = getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_BACK);
            // 设置旋转的角度
            camera.setDisplayOrientation(displayRotation);
            // 保存图片旋转的角度
            parameters.setRotation(displayRotation);

            // Continuous focus is set only on the back camera and only when the device lists it;
            // otherwise the camera's default focus mode stays.
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            // 获取旋转的角度
            int displayRotation = getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // 设置旋转的角度
            camera.setDisplayOrientation(displayRotation);
            // 保存图片旋转的角度
            parameters.setRotation(displayRotation);
        }

        // Records which facing is configured, for code that reads isFrontCamera.
        this.isFrontCamera = isFront;

        // 选取合适的预览尺寸和保存图片的尺寸
        float targetSize;

        // Screens whose ratio is below 16/9 (about 1.78) aim for 4:3 sizes, and the rest aim for
        // 16:9; for example, 1.5 picks 4/3 and 2.0 picks 16/9.
        if (aspectRatio - 16f / 9f < 0) {
            targetSize = 4f / 3f;
        } else {
            targetSize = 16f / 9f;
        }

        // The picture size is picked first, and the preview size is then matched to that picture's
        // width/height ratio, so the preview frames the same scene as the saved photo.
        Camera.Size optimalPictureSize = CameraSizeManager.getInstance().findPictureSize(
                parameters.getSupportedPictureSizes(), targetSize, AppConstants.screenWidth);
        parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
        previewSize = CameraSizeManager.getInstance().findPreviewSize(parameters.getSupportedPreviewSizes(),
                optimalPictureSize.width * 1.0f / optimalPictureSize.height, AppConstants.screenWidth);
        parameters.setPreviewSize(previewSize.width, previewSize.height);


        // 修改预览区域的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        if (aspectRatio - 16f / 9f < 0) {
            // The preview's long side is mapped onto the screen width to get the container height.
            // For example, with screenWidth 1080 and a 1280x720 preview, the height is
            // 1080*1280/720 = 1920; narrower screens also get a 50dp top margin.
            layoutParams.height = (int) (this.screenWidth * previewSize.width * 1.0f / previewSize.height);
            layoutParams.topMargin = DensityUtils.dipToPx(this, 50.0f);
        } else {
            layoutParams.height = (int) (this.screenWidth * previewSize.width * 1.0f / previewSize.height);
        }
        layoutParams.width = this.screenWidth;
        previewContainer.setLayoutParams(layoutParams);

        // Parameters must be applied before startPreview so the preview runs at the chosen size
        // and orientation.
        camera.setParameters(parameters);
        camera.startPreview();
        previewReady = true; // 标识预览成功
    }

    // 得到摄像头的旋转角度
    private int getCameraOrientation(int cameraId) {
        // Returns the rotation to pass to setDisplayOrientation and setRotation, combining the
        // camera sensor's mounting angle with the current display rotation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // cameraId is a facing: the info is that of the first camera facing that way, the one opened
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraId) break;
        }
        // Display rotation in degrees; ROTATION_0 leaves it at 0.
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the angles are added and then inverted. For
            // example, orientation 270 at rotation 0 gives (270+0)%360 = 270, then (360-270)%360 =
            // 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // For a back camera, orientation 90 at rotation 0 gives (90-0+360)%360 = 90; adding
            // 360 keeps the result non-negative when degrees exceeds the orientation.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    // 初始化
    private void loadRecentImages() {
        // Hands the work to a RecentImagesLoader, which is started here and not tracked
        // afterwards.
        new RecentImagesLoader(this).start();
    }

    // 保存刚刚拍摄的照片
    final void saveCapturedImage() {
        // Logs the save event and shows the loading layer, then saves on a background thread
        // through CameraSaveTask; this is done only when a try-on image view exists.
        LogReporter.sendEventLog(referrer, 2, "013", null, "0114003");
        loadingLayout.setVisibility(View.VISIBLE);

        if (tryImageButton != null) {
            new Thread(new CameraSaveTask(this)).start();
        } else {
            ToastUtils.showCustomToast(CameraFullActivity.this, "保存图片出错，请重新拍照保存");
        }
    }

    // 重新开始照片采集的相关操作
    final void restartPreview() {
        // 释放原来的备份图片
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            // The previous preview frame copy is recycled before the camera is reopened, since a
            // fresh capture will replace it.
            previewBitmap.recycle();
        }
        // 还原预览位置和初始化相关参数
        if (camera != null) {
            // Any open camera must be released before Camera.open, because a camera held by this
            // screen cannot be opened a second time.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Camera.open with no argument opens the first back-facing camera, which is why it is
        // configured as a back camera and facingMode is reset to 1.
        camera = Camera.open();

        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        configureCamera(false);

        // Both seek bars return to their midpoint; for example, a max of 100 gives a progress of
        // 50.
        exposureSeekBar.setProgress(exposureSeekBar.getMax() / 2);
        sharpnessSeekBar.setProgress(sharpnessSeekBar.getMax() / 2);

        // 还原拍照前的操作头部和底部
        facingMode = 1;
        captureLayout.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        setHeaderVisibility(View.GONE);

        if (tryImageButton != null) {
            tryImageButton.setBackgroundResource(2131296349);
        }
    }

    // 切换摄像头
    private void switchCamera() {
        // Scans the camera indices for the first one facing the other way from facingMode, then
        // releases the current camera before opening it. With no camera of the other facing, the
        // loop ends without changing anything, and facingMode stays as it was.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            // facingMode 1 means the back camera is open, so the search looks for a front one;
            // otherwise it looks for a back one.
            if (facingMode == 1) {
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
                    facingMode = 0;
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
                facingMode = 1;
                break;
            }
        }
    }

    // 请求试戴图片(先获取试戴照片，然后显示)
    private void requestTryImage() {
        // The loading layer stays visible until TryImageCallBack handles the response. That
        // callback parses the JSON into TryImageJson, and the request sends the user token and
        // productId as query parameters.
        loadingLayout.setVisibility(View.VISIBLE);
        HttpRequestParams params = new HttpRequestParams(
                HttpMethod.GET,
                "https://api.watchtry.example/Trywatchimg/Pngimg?token=" + UserPrefs.getToken()
                        + "&product_id=" + productId,
                new TryImageCallBack(this, new JsonParser(), TryImageJson.class)
        );
        HttpRequest.send(params);
    }

    @Override
    protected void initData(Bundle data) {
        // Restores productId from saved state under the same "bean" key that onSaveInstanceState
        // writes.
        if (data != null) {
            productId = data.getString("bean");
        }
    }

    @Override
    public int getLayoutId() {
        return 2130968610;
    }

    /**
     * 从本地获取图片
     */
    public Bitmap decodeBitmapFile(String storagePath) {
        // Decodes the file as ARGB_8888 and returns a square copy whose side equals the source
        // width, with the source drawn at the top left. For example, an 800x1000 image yields
        // 800x800 from its top part. Any exception returns null.
        Bitmap bitmap = null;
        Bitmap.Config config = Bitmap.Config.ARGB_8888; // 解码配置
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream stream = null;
        try {
            // The stream is closed in the finally block on both the success and failure paths.
            stream = new BufferedInputStream(new FileInputStream(storagePath));
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            // 将Bitmap改为正方形
            Bitmap squareBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), bitmap.getConfig());
            Canvas canvas = new Canvas(squareBitmap);
            canvas.drawBitmap(squareBitmap, new Matrix(), null);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // 释放原bitmap的资源
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return squareBitmap;
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    protected void initView() {
        setTitle("调节效果");
        setHeaderVisibility(View.GONE);

        setRightButton(View.GONE, 0, "继续");

        // Screen sizes come from AppConstants and are used to size the preview and image
        // containers.
        screenWidth = AppConstants.screenWidth;
        screenHeight = AppConstants.screenHeight;

        // productId comes from the "bean" extra, and the square-posting bean and referrer come
        // from the other extras.
        Intent startIntent = getIntent();
        productId = startIntent.getStringExtra("bean");
        sendSquareBean = (SendSquareIntentBean) startIntent.getSerializableExtra("sendsquare");
        referrer = startIntent.getStringExtra("referrer"); // 从哪个界面过来

        // 没有referrer时默认为"0"
        if (referrer == null) {
            // "0" stands in for a missing referrer so the log calls always receive a value.
            referrer = "0";
        }

        // 找到预览区域
        previewContainer = (LinearLayout) findViewById(R.id.preview_container);
        // 找到表款显示区域
        imageContainer = (RelativeLayout) findViewById(R.id.image_container);
        // 找到闪光灯容器
        flashContainer = (RelativeLayout) findViewById(R.id.flash_container);
        flashContainer.setOnClickListener(this);
        flashIcon = (ImageView) findViewById(R.id.flash_icon);
        // 找到表款列表
        filterList = (FilterHorizontalListView) findViewById(R.id.list_filters);
        // 找到相机按钮
        ImageView cameraButton = (ImageView) findViewById(R.id.camera_button);
        cameraButton.setOnClickListener(this);
        // 找到转换相机按钮
        RelativeLayout flashSwitch = (RelativeLayout) findViewById(R.id.flash_switch);
        flashSwitch.setOnClickListener(this);
        // 找到取消按钮
        RelativeLayout resultCancel = (RelativeLayout) findViewById(R.id.result_cancel);
        resultCancel.setOnClickListener(this);
        // 找到本地图库按钮
        RelativeLayout galleryButton = (RelativeLayout) findViewById(R.id.gallery_list);
        galleryButton.setOnClickListener(this);
        // 改变表款显示区域的大小
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.image_container);
        // The image container's height is set to the screen width, making the try-on area square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.height = screenWidth;
        relativeLayout.setLayoutParams(layoutParams);
        // 找到底部块
        captureLayout = (RelativeLayout) findViewById(R.id.capture_layout);
        // 找到结果块
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);

        DisplayMetrics metrics = imageContainer.getResources().getDisplayMetrics();
        // Converts 50dp to pixels, rounded to the nearest pixel; for example, density 3.0 gives
        // 150.5, which truncates to 150.
        barHeight = (int) (metrics.density * 50 + 0.5f);

        // seekbar
        sharpnessSeekBar = (SeekBar) findViewById(R.id.sharpness_seekbar);
        exposureSeekBar = (SeekBar) findViewById(R.id.exposure_seekbar);

        // 显示引导层
        guideLayer = (RelativeLayout) findViewById(R.id.capture_guide_layer);
        secondGuideLayer = (RelativeLayout) findViewById(R.id.second_guide_layer);
        secondGuideLayer.setOnClickListener(this);

        // The first guide is shown only on the first visit, because the flag is written false as
        // soon as it is shown; tapping the layer hides it.
        if (PreferencesUtils.getBoolean("photograph_guide_1", true)) {
            guideLayer.setVisibility(View.VISIBLE);
            guideLayer.setOnClickListener(this);
            PreferencesUtils.putBoolean("photograph_guide_1", false);
        } else {
            guideLayer.setVisibility(View.GONE);
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout3);

        LogReporter.sendPageViewLog(referrer, "013", productId);
    }

    /**
     * 开始裁切图片
     */
    public void startCrop(String tempImagePath) {
        // An empty or null path stops here with a toast, so the crop activity is never started
        // without input.
        if (TextUtils.isEmpty(tempImagePath)) {
            ToastUtils.showShortMessage(MyApplication.getInstance(), "读取图片失败了哦");
            return;
        }
        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("input_image_path", tempImagePath);
        // The crop always writes to the same temp_image file under the app root, creating parent
        // directories if needed, so each crop replaces the previous one.
        File imageFile = new File(AppConstants.rootDir, "temp_image");

        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        cropIntent.putExtra("out_image_path", imageFile.getAbsolutePath());
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", outputSize);
        cropIntent.putExtra("outputY", outputSize);
        cropIntent.putExtra("scale", true);

        // Request code 7777 is the one onActivityResult treats as a finished crop.
        startActivityForResult(cropIntent, 7777);
    }

    // 物理返回键监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key is handled; key repeats, up events and other
        // keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Hides the loading layer first so it does not stay on screen after the preview
            // restarts or the screen closes.
            loadingLayout.setVisibility(View.GONE);
            if (isCapturing) {
                shouldRestartCamera = true;
                isCapturing = false;
                restartPreview();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initListener() {
        setTitleBarListeners(new CameraResetClickListener(this), null,
                new CameraClickListener(this));
        filterList.setOnItemClickListener(new GalleryItemClickListener(this));
        exposureSeekBar.setOnSeekBarChangeListener(exposureListener);
        sharpnessSeekBar.setOnSeekBarChangeListener(sharpnessListener);
    }

    @Override
    protected void loadData() {
        // aspectRatio must be set here, before the surface exists, because surfaceCreated calls
        // configureCamera, which reads it.
        stringList = new ArrayList<>();
        // 初始化探测模块
        loadRecentImages();
        // 获取当前屏幕的宽高比
        aspectRatio = ScreenUtils.getScreenRatio(this);

        // 创建SurfaceView
        surfaceView = new SurfaceView(this);
        // Adding the SurfaceView and registering this activity as its callback is what later
        // triggers surfaceCreated and opens the camera.
        previewContainer.addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        // Without a product ID there is nothing to try on, so the screen closes instead of
        // requesting an image.
        if (!TextUtils.isEmpty(productId)) {
            requestTryImage();
        } else {
            ToastUtils.showCustomToast(CameraFullActivity.this, "表款不存在");
            finish();
        }
    }

    // 获取图片的尺寸并返回
    public Point getPictureSize() {
        // Returns the configured picture size, with width in x and height in y; the camera must be
        // open.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPictureSize();
        return new Point(size.width, size.height);
    }

    /**
     * Each tap moves the flash one step through off, torch, auto and back to off. A step is
     * applied and the index advanced only when the device lists that mode and it is not already
     * the current mode; with no camera, no parameters or no flash modes, the tap does nothing.
     */
    public void toggleFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes != null) {
                    String flashModel = parameters.getFlashMode();
                    // The switch on flashModeIndex picks the next mode, and the icon is updated
                    // only together with a successful setParameters.
                    switch (flashModeIndex) {
                        case 0:
                            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashModel)) {
                                if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(parameters);
                                    flashIcon.setImageResource(2130903122);
                                    flashModeIndex = 1;
                                }
                            }
                            break;
                        case 1:
                            if (!Camera.Parameters.FLASH_MODE_AUTO.equals(flashModel)) {
                                if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                                    camera.setParameters(parameters);
                                    flashIcon.setImageResource(2130903119);
                                    flashModeIndex = 2;
                                }
                            }
                            break;
                        case 2:
                            if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashModel)) {
                                if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(parameters);
                                    flashIcon.setImageResource(2130903120);
                                    flashModeIndex = 0;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    // 从相册获取照片回调/剪切界面回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the gallery pick (102), the crop result (7777) and a generic crop (100). A
        // successful pick leads to a crop, and a successful crop leads to image processing.
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册获取照片回调
        if (requestCode == 102) {
            // A content URI is resolved to a file path through the DATA column; any other URI is
            // used as a string. A query that returns nothing leaves the path null, which startCrop
            // rejects with a toast.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};

                String imagePath;
                if (uri.toString().startsWith("content:")) {
                    Cursor actualimagecursor = getContentResolver().query(
                            uri, proj, null, null, null);
                    imagePath = null;
                    if (actualimagecursor != null) {
                        if (actualimagecursor.moveToFirst()) {
                            int actual_image_column_index = actualimagecursor
                                    .getColumnIndex(proj[0]);
                            imagePath = actualimagecursor
                                    .getString(actual_image_column_index);
                        }
                        actualimagecursor.close();
                    }
                } else {
                    imagePath = uri.toString();
                }

                if (imagePath != null && imagePath.startsWith("file://")) {
                    imagePath = imagePath.split("file://")[1];
                }

                try {
                    startCrop(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 剪切界面回调
        if (requestCode == 7777 && resultCode == RESULT_OK) {
            // The second guide appears only after the first successful crop, again controlled by a
            // preference flag written false on first display.
            if (PreferencesUtils.getBoolean("photograph_guide_2", true)) {
                secondGuideLayer.setVisibility(View.VISIBLE);
                PreferencesUtils.putBoolean("photograph_guide_2", false);
            } else {
                secondGuideLayer.setVisibility(View.GONE);
            }

            processCropIntent(data);

            LogReporter.sendEventLog(referrer, 2, "013", null, "0113005");
        }

        // 通用剪切
        if (requestCode == 100) {
            // Only checks that the "data" extra holds a bitmap and shows a toast when it does not.
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null) {
                    ToastUtils.showShortMessage(this, "图片数据没有获取到");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps from every view registered in initView to its handler.
        switch (view.getId()) {
            case R.id.camera_button:
                if (!ClickThrottle.isFastClick()) { // 快速点击控制
                    LogReporter.sendEventLog(referrer, 2, "013", null, "0113002");

                    // Capturing needs a loaded try-on image; without one, the user is asked to
                    // pick a product again.
                    if (tryImageButton == null) {
                        ToastUtils.showCustomToast(CameraFullActivity.this, "请您重新选择款式");
                        return;
                    }
                    // Marks the capture state before taking the picture, so a pause during the
                    // capture does not reopen the camera and so the back key knows to restart the
                    // preview.
                    shouldRestartCamera = false;
                    isCapturing = true;
                    // Autofocus is started without a callback, so the picture is taken right away
                    // rather than after focus completes.
                    camera.autoFocus(null);
                    // Computed only once; the default point is scalePoint(screenWidth,
                    // screenWidth) in picture coordinates.
                    if (focusPoint == null) {
                        // 默认聚焦点
                        focusPoint = scalePoint(AppConstants.screenWidth, AppConstants.screenWidth);
                    }
                    // previewReady guards against a second takePicture before the preview has
                    // restarted.
                    if (previewReady) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        camera.takePicture(null, null, pictureCallback);
                        previewReady = false;
                    }
                }
                break;
            case R.id.result_cancel:
                finish();
                break;
            case R.id.capture_guide_layer:
                guideLayer.setVisibility(View.GONE);
                break;
            case R.id.second_guide_layer:
                secondGuideLayer.setVisibility(View.GONE);
                break;
            // The view with ID flash_switch switches between the front and back cameras;
            // flash_container toggles the flash.
            case R.id.flash_switch:
                LogReporter.sendEventLog(referrer, 2, "013", null, "0113004");
                switchCamera();
                break;
            case R.id.flash_container:
                LogReporter.sendEventLog(referrer, 2, "013", null, "0113003");
                toggleFlash();
                break;
            // The gallery can be opened only while a try-on image exists; shouldRestartCamera is
            // cleared so returning from the picker keeps the current state.
            case R.id.gallery_list: // 本地图库
                if (tryImageButton != null) {
                    shouldRestartCamera = false;
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 102);
                } else {
                    ToastUtils.showCustomToast(CameraFullActivity.this, "暂无试戴照片，请您重新选择款式");
                    shouldRestartCamera = true;
                    return;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and recycles the preview frame copy, then clears both fields so
        // later checks see them as gone.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, so whether it comes back on resume depends only
        // on shouldRestartCamera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When false, as after a capture or gallery pick, the camera stays closed and the capture
        // result remains on screen.
        if (shouldRestartCamera) {
            restartPreview(); // 进入后置摄像模式
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves productId so initData can restore it after the activity is recreated.
        outState.putString("bean", productId);
        super.onSaveInstanceState(outState);
    }

    // SurfaceView回调
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Rebinds the camera to the surface and restarts the preview after a size or format
        // change; this expects the camera to be open.
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        camera.startPreview();
        previewReady = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Releases any camera that is still open, so the back camera is always opened and
        // configured fresh for the new surface.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            surfaceView = null;
            holder = null;
        }
        if (camera == null) {
            try {
                camera = Camera.open();//打开摄像头,默认是后置摄像头
                camera.setPreviewDisplay(holder);
                configureCamera(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes away, since it can no longer draw its
        // preview there.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Dropping the reference marks the surface as gone; loadData is where it is created.
        surfaceView = null;
    }

    /** 调整亮度和清晰度(曝光时间) */
    private SeekBar.OnSeekBarChangeListener exposureListener = new CameraZoomSeekListener(this);

    /**
     * Set to the midpoint by restartPreview and given sharpnessListener in initListener.
     */
    private SeekBar sharpnessSeekBar;
    /**
     * Set to the midpoint by restartPreview and given exposureListener in initListener.
     */
    private SeekBar exposureSeekBar;

    /** 调整清晰度(曝光时间) */
    private SeekBar.OnSeekBarChangeListener sharpnessListener = new CameraSeekListener(this);

    /**
     * Written by configureCamera each time a camera is configured, true for the front camera.
     */
    boolean isFrontCamera;
}
