/*
 * Runs a camera screen with a square viewfinder for photo identification, using the legacy
 * android.hardware.Camera API. initView sizes the layout from the shared screen width and height.
 * loadData adds a SurfaceView whose holder callbacks open the camera. openCamera (from onResume),
 * switchCamera and surfaceCreated each open a camera and then call configureCamera, which sets
 * orientation, flash off, picture and preview sizes, and starts preview. The camera field,
 * previewing flag and flashState are shared by all these paths, and onPause, surfaceDestroyed and
 * onDestroy release the camera. A capture click calls takePicture only while previewing is true.
 */
package com.norratec.artifact.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CameraSizeManager;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;

import java.io.IOException;
import java.util.List;

public class CameraIdentifyActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Recycled in onDestroy when it is set and not already recycled.
     */
    Bitmap capturedBitmap;
    private RelativeLayout topLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Set true after every startPreview in configureCamera or surfaceChanged, and cleared when a
     * picture is taken, so the capture button never calls takePicture without a running preview.
     */
    private boolean previewing = false;
    /**
     * Chosen in configureCamera; its long-side over short-side ratio sets the height of the
     * preview container.
     */
    private Camera.Size previewSize;
    /**
     * Read in loadData; configureCamera compares it with 1.7777778 (16:9) to choose the target
     * aspect ratio and the top margin.
     */
    float screenRatio;
    float density;
    RelativeLayout guideLayout;
    private TextView titleView;
    /**
     * Current viewfinder size step cycled by toggleFrameSize: 0 means 5/6, 1 means 4/6 and 2 means
     * 1/2 of the screen width.
     */
    int frameState = 0; // 帧动画的状态
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_identify;
    }

    @Override
    protected void initView() {
         // Every size set below comes from these shared screen dimensions rather than from
         // measured views, so it is in place before the first layout pass.
         screenWidth = AppConstants.screenWidth;
         screenHeight = AppConstants.screenHeight;
         guideShown = PreferencesUtils.getBoolean("identify_guide", false);

        guideLayout = (RelativeLayout) findViewById(R.id.factorOneLayout);

        topLayout = (RelativeLayout) findViewById(R.id.params_borderLayout);
        frameImage = (ImageView) findViewById(R.id.frame_image);

        titleView = (TextView) findViewById(R.id.titlebar_title2);
        titleView.setText("拍照搜表");
        resultLayer = (RelativeLayout)findViewById(R.id.result_layer);

        previewContainer = (LinearLayout) findViewById(R.id.preview_containers);

        flashLayout = (RelativeLayout) findViewById(R.id.params_flashLayout);
        flashLayout.setOnClickListener(this);

        flashIcon = (ImageView) findViewById(R.id.taskbar_flash_iv);

        ImageView captureButton = (ImageView) findViewById(R.id.camera_capture_button);
        RelativeLayout switchCamera = (RelativeLayout) findViewById(R.id.params_switchCameraLayout);
        switchCamera.setOnClickListener(this);

        RelativeLayout closeButton = (RelativeLayout) findViewById(R.id.params_closeLayout);
        closeButton.setOnClickListener(this);

        RelativeLayout surfaceParent = (RelativeLayout) findViewById(R.id.sufaceBackLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceParent.getLayoutParams();
        // Makes the surface area square: its height is set equal to the screen width.
        layoutParams.height = screenWidth;
        surfaceParent.setLayoutParams(layoutParams);



        final float scale = surfaceParent.getResources().getDisplayMetrics().density;
        density = scale;
        // Converts 50 dp to pixels with rounding; for example, density 3.0 gives (int)(150 + 0.5)
        // = 150 px.
        int px = (int) (50 * scale + 0.5f);
        bottomBarHeight = px;


        // The height left under the square area and the 50 dp bar. For example, a 1080x1920 screen
        // at density 3 gives 1920 - 1080 - 150 = 690 px.
        int otherHeight = screenHeight - screenWidth - bottomBarHeight;

        RelativeLayout bottomBack = (RelativeLayout) findViewById(R.id.bottomBackLayout);
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomBack.getLayoutParams();
        bottomLayoutParams.height = otherHeight;
        bottomBack.setLayoutParams(bottomLayoutParams);

        captureButton.postDelayed(new IdentifyClickBinder(this, captureButton), 50L);

        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
        // The initial viewfinder is a 5/6-width square, which matches frameState 0; a 1080 px
        // screen gives 900 px.
        frameLayoutParams.width = screenWidth * 5 / 6;
        frameLayoutParams.height = screenWidth * 5 / 6;
        frameImage.setLayoutParams(frameLayoutParams);

        frameState = 0;

        if (!guideShown) {
            guideLayout.setVisibility(View.VISIBLE);

            PreferencesUtils.putBoolean("identify_guide", true);
        } else {
            guideLayout.setVisibility(View.GONE);
        }

    }

    private boolean guideShown = false;

    int bottomBarHeight;

    int screenWidth;
    int screenHeight;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press with no repeat closes a visible guide
        // overlay, and that event is consumed. Every other key, repeat or state goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.setVisibility(View.GONE);

                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }

            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void initListener() {

        frameImage.setOnClickListener(new IdentifyClickListener(this));

        guideLayout.setOnClickListener(new HideViewClickListener(this));

    }

    @Override
    protected void loadData() {

        // Read before the holder callback is registered, because surfaceCreated leads to
        // configureCamera, which compares this ratio.
        screenRatio = ScreenUtils.getScreenRatio(this);

        surfaceView = new SurfaceView(this);
        previewContainer.addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();// 取得holder
        // The push-buffers type is needed for camera preview on old platform versions and is
        // ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this); // callback接口
    }

    private Point centerPoint;

    /**
     * Reads the picture size currently set on the open camera, so camera must be non-null. It is
     * valid only between opening and release.
     */
    public Point getPictureSize() {
        Camera.Parameters params = camera.getParameters();
        Camera.Size picSize = params.getPictureSize();
        return new Point(picSize.width, picSize.height);
    }


    RelativeLayout resultLayer;
    private ImageView frameImage;

    Bitmap previewBitmap;

    int maxPictureSize = 800;

    /**
     * Passed as the JPEG callback in takePicture, so it receives the compressed photo data.
     */
    private Camera.PictureCallback pictureCallback = new PhotoTakenCallback(this);

    Handler handler = new IdentifyHandler(this);

    // 1 表示当前使用后置摄像头，0 表示前置摄像头
    private int facingMode = 1;
    /**
     * Set by configureCamera to the facing it was last configured for.
     */
    boolean isFrontCamera;

    /**
     * Returns the index of the first camera with the requested facing. It returns 0 when none
     * matches, so the first camera is used as a fallback.
     */
    private int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Combines the sensor mounting angle with the current display rotation. For a back sensor at
     * 90 and ROTATION_0, the result is (90 - 0 + 360) % 360 = 90. For a front sensor at 270 and
     * ROTATION_0, (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
     */
    private int calculateDisplayOrientation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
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
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            // The front preview is mirrored, so the summed angle is inverted to turn the image the
            // opposite way.
            result = (360 - result) % 360;
        } else {
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * 配置相机
     * @param isImageFrontCamera 是否是前置摄像头
     */
    @SuppressLint("InlinedApi")
    private void configureCamera(boolean isImageFrontCamera) {
        // 设置Camera parameters
        Camera.Parameters params = camera.getParameters();
        // 设置照片格式
        params.setPictureFormat(ImageFormat.JPEG);
        // Every reconfiguration resets the flash to off and syncs the icon and flashState, so
        // toggleFlash starts its cycle from off.
        flashState = 0;
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashIcon.setImageResource(R.drawable.taskbar_flash_close);

        if (!isImageFrontCamera) {
            // 设置显示的偏转角度，大部分机器是顺时针90度
            int displayRotation = calculateDisplayOrientation(findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
            camera.setDisplayOrientation(displayRotation);
            // 设置生成的图片的顺时针旋转的度数
            params.setRotation(displayRotation);

            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous-video focus is set only for the back camera, and only when the camera
            // lists it, because an unsupported value makes setParameters throw.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

        } else {
            int displayRotation = calculateDisplayOrientation(findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
            camera.setDisplayOrientation(displayRotation);
            params.setRotation(displayRotation);
        }

        isFrontCamera = isImageFrontCamera;
        // 按屏幕比例选择拍照和预览尺寸

        float ratio = 1.7777778f;
        // Screens whose ratio is below 16:9 target 4:3 (1.3333334) sizes instead.
        if(screenRatio<ratio){
            ratio = 1.3333334f;
        }

        Camera.Size bestPictureSize =  CameraSizeManager.getInstance().findPictureSize(params.getSupportedPictureSizes(), ratio, AppConstants.screenWidth);
        params.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        // The preview size is matched to the chosen picture's aspect ratio, so the preview shows
        // the same framing as the saved photo.
        previewSize =  CameraSizeManager.getInstance().findPreviewSize(params
                .getSupportedPreviewSizes(), (bestPictureSize.width * 1.0F) / bestPictureSize.height, AppConstants.screenWidth);

        params.setPreviewSize(previewSize.width, previewSize.height);




        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

        // Camera sizes are landscape, so width/height is the long side over the short side. For
        // example, 1080 * 1920 / 1080 gives a 1920 px container. Both branches compute the same
        // height; only screens below 16:9 add the 50 dp top margin.
        if(screenRatio< 1.7777778f){
            layoutParams.height = (int) (screenWidth * previewSize.width * 1.0f / previewSize.height);
            layoutParams.topMargin = DensityUtils.dip2px(this, 50.0f);
        }else{
            layoutParams.height =  (int) (screenWidth * previewSize.width * 1.0f / previewSize.height);
        }


        layoutParams.width = screenWidth;
        previewContainer.setLayoutParams(layoutParams);


        // All parameters are applied in one call before startPreview. Both sizes come from the
        // supported lists, because values outside them make setParameters throw.
        camera.setParameters(params);
        camera.startPreview();
        previewing = true;
    }

    /**
     * Cycles flash off → torch → auto → off, keyed on flashState. A step advances only when the
     * target mode is supported and not already current. Otherwise state and icon stay unchanged,
     * so a camera without torch support stays at off. Nothing happens when no camera is open or
     * the camera reports no flash modes.
     */
    public void toggleFlash() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params == null) {
                return;
            }
            List<String> flashModes = params.getSupportedFlashModes();
            if (flashModes != null) {
                String flashMode = params.getFlashMode();
                switch (flashState) {
                    case 0: // 关闭（→手电筒）
                        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(params);
                            flashIcon.setImageResource(R.drawable.taskbar_flash_torch);

                            flashState = 1;
                        }
                        break;
                    case 1: // 手电筒（→自动）
                        if (!Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                            camera.setParameters(params);
                            flashIcon.setImageResource(R.drawable.taskbar_flash_auto);

                            flashState = 2;
                        }
                        break;
                    case 2: // （→关闭）
                        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(params);
                            flashIcon.setImageResource(R.drawable.taskbar_flash_close);

                            flashState = 0;
                        }
                        break;
                    default:
                        break;

                }
            }
        }

    }

    private ImageView flashIcon;
    private RelativeLayout flashLayout;
    private LinearLayout previewContainer;

    int flashState = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_capture_button:
                // Computed lazily on the first capture click, by mapping the point (screenWidth,
                // screenWidth) into picture coordinates. This needs an open camera.
                if (centerPoint == null) {
                    centerPoint = mapPoint(AppConstants.screenWidth, AppConstants.screenWidth);
                }
                if (previewing) {
                    resultLayer.setVisibility(View.VISIBLE);
                    // takePicture stops the preview. Clearing previewing ignores further taps
                    // until a configure or surface change restarts the preview.
                    camera.takePicture(null, null, pictureCallback);
                    previewing = false;
                }

                break;
            case R.id.params_flashLayout: // 闪光灯
                toggleFlash();
                break;
            case R.id.params_switchCameraLayout: // 切换摄像头

                switchCamera();
                break;

            case R.id.params_closeLayout: // 关闭
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the bitmaps are recycled. Each step is guarded, so a
        // camera already released in onPause is skipped.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, and onResume reopens it through openCamera.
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
     * For a 1080 px screen the square goes 900 → 720 → 540 → 900, and frameState records the size
     * just set.
     */
    final void toggleFrameSize() {
        // 在 4/6、1/2、5/6 屏宽之间循环切换取景框大小

        if (frameState == 0) {

            RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
            frameLayoutParams.width = screenWidth * 4 / 6;
            frameLayoutParams.height = screenWidth * 4 / 6;

            frameImage.setLayoutParams(frameLayoutParams);

            frameState = 1;
        } else if (frameState == 1) {

            RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
            frameLayoutParams.width = screenWidth / 2;
            frameLayoutParams.height = screenWidth / 2;

            frameImage.setLayoutParams(frameLayoutParams);

            frameState = 2;
        } else {
            RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) frameImage.getLayoutParams();
            frameLayoutParams.width = screenWidth * 5 / 6;
            frameLayoutParams.height = screenWidth * 5 / 6;

            frameImage.setLayoutParams(frameLayoutParams);

            frameState = 0;
        }
    }

    /*
     * 打开相机
     */
    final void openCamera() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Always the default back camera, no matter which facing was active before the pause.
        camera = Camera.open();// 打开后置摄像头
        try {
            camera.setPreviewDisplay(surfaceHolder); // 通过surfaceview显示取景画面
        } catch (IOException e) {
            e.printStackTrace();
        }
        configureCamera(false);
        // Reset so that switchCamera next looks for a front camera.
        facingMode = 1;
        Camera.Parameters params = camera.getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        // getFlashMode returns null on cameras without a flash, which skips the reset there.
        // Otherwise it forces off again and resyncs icon and flashState.
        if (params.getFlashMode() != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);

            flashIcon.setImageResource(R.drawable.taskbar_flash_close);

            flashState = 0;
        }
    }

    /**
     * Walks camera indices for the first one facing away from the current facingMode. When it
     * finds one, it releases the current camera, opens that index, configures it and flips
     * facingMode. With no such camera nothing changes.
     */
    private void switchCamera() {
        // 判断是否存在前置摄像头

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (facingMode == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);// 打开前置摄像头
                    try {
                        camera.setPreviewDisplay(surfaceHolder); // 通过surfaceview显示取景画面
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    configureCamera(true);
                    facingMode = 0;
                    return;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);// 打开后置摄像头
                    try {
                        camera.setPreviewDisplay(surfaceHolder); // 通过surfaceview显示取景画面
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    configureCamera(false);
                    facingMode = 1;
                    return;
                }
            }
        }
    }

    /**
     * Rebinds the holder and restarts preview on each surface change. A failure in
     * setPreviewDisplay is swallowed and preview is still started.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
        }
        camera.startPreview();
        previewing = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any camera opened before the surface existed, such as by onResume, is released here so
        // that the camera is opened again below.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            surfaceView = null;
            holder = null;
        }
        if (camera == null) {
            try {
                camera = Camera.open(); // 打开后置摄像头
                camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
                configureCamera(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away. openCamera in onResume or the next
        // surfaceCreated reopens it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        surfaceView = null;

    }

    /**
     * Scales a screen coordinate into picture coordinates. Picture sizes are landscape, so x uses
     * picture height over display width and y uses picture width over display height. For a
     * 1080x1920 display and a 1920x1080 picture, x = 1080/1080 * 1080 = 1080 and y = 1920/1920 *
     * 1080 = 1080.
     */
    private Point mapPoint(int x, int y) {

        int displayWidth = ScreenUtils.getScreenSize(this).x;
        int displayHeight = ScreenUtils.getScreenSize(this).y;

        int pictureHeight = getPictureSize().y;
        int pictureWidth = getPictureSize().x;
        return new Point((int) (((float) pictureHeight / displayWidth) * x), (int) (((float) pictureWidth / displayHeight) * y));

    }
}
