/*
 * Shows a captured photo, loaded from the file path in the "bitmap" extra, inside a square area,
 * and sizes a square crop frame over it according to the "type" extra. Touches on the frame go to
 * a touch listener, and the crop action starts a worker thread while the progress layout is shown.
 * Each helper (handler, runnable, listeners, thread) is given this activity. The frame position
 * and size fields are left package-visible so those helpers can read and write them.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class IdentifyPreviewActivity extends BaseActivity {


    ImageView previewImage;
    private ImageView resultImage;
    private RelativeLayout imageContainer;
    /**
     * Holds the screen width, which is the side length of the square image area.
     */
    int screenSize;
    private String imagePath;
    LinearLayout progressLayout;

    int lastTouchY;
    Bitmap bitmap;
    int startY;
    int startX;

    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;


    private int previewType = 0;

    boolean isProcessing = false;

    /**
     * Created when the activity object is constructed, so it is bound to the main thread's looper.
     */
    Handler handler = new IdentifyPreviewCropHandler(this);

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_indentify_preview;
    }

    @Override
    protected void initView() {

        screenSize = AppConstants.screenWidth;

        Intent intent = getIntent();

        imagePath = intent.getStringExtra("bitmap");

        previewType = intent.getIntExtra("type", 0);

        setTitle("预览");
        setRightButton(View.GONE,View.VISIBLE,"继续");
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);

        progressLayout = (LinearLayout) findViewById(R.id.layout_loading);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        resultImage = (ImageView) findViewById(R.id.id_result_image);
        imageContainer = (RelativeLayout) findViewById(R.id.layout_image);

        // The image container is made as tall as the screen is wide, giving a square area.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
        params.height = screenSize;
        imageContainer.setLayoutParams(params);

        // The frame is sized from the type and screen width alone, before the bitmap is decoded.
        sizePreviewImage();

        try {
            // Any IOException, including a file that cannot be opened, is caught and leaves bitmap
            // null, which the check below reports.
            FileInputStream fis = new FileInputStream(imagePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure, a toast asks the user to take the photo again, and the third title-bar
        // button, whose listener starts cropping, stays hidden.
        if (bitmap == null) {
            ToastUtils.showCustomToast(this, "加载图片失败， 请重新拍照");
        } else {
            resultImage.setImageBitmap(bitmap);
            setButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
            // The frame's follow-up runnable is posted 50 ms later on the preview view's queue
            // instead of being run inline.
            previewImage.postDelayed(new IdentifyPreviewWidthRunnable(this), 50);
        }

    }

    @Override
    protected void initListener() {
        setTitleBarListeners(new IdentifyPreviewBackClickListener(this), null, new IdentifyPreviewCropClickListener(this));
        previewImage.setOnTouchListener(new IdentifyPreviewCropTouchListener(this));
    }

    @Override
    protected void loadData() {

    }

    /**
     * The progress layout is shown first, then the cropping runs on a separate thread so the UI
     * thread is not blocked.
     */
    final void cropImage() {
        progressLayout.setVisibility(View.VISIBLE);
        final Thread th = new IdentifyPreviewCropThread(this);
        th.start();
    }


    /**
     * Each type gives a square frame centred in the square area, because the margins equal half of
     * what the frame leaves free. For a 720-pixel width: type 0 gives 600 px with a 60 px margin,
     * type 1 gives 480 px with a 120 px margin, and any other value gives 360 px with a 180 px
     * margin.
     */
    private void sizePreviewImage() {

        if (previewType == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();

            layoutParams.width = screenSize * 5 / 6;
            layoutParams.height = screenSize * 5 / 6;
            layoutParams.topMargin = screenSize / 12;
            layoutParams.leftMargin = screenSize / 12;

            previewImage.setLayoutParams(layoutParams);
        } else if (previewType == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();

            layoutParams.width = screenSize * 4 / 6;
            layoutParams.height = screenSize * 4 / 6;
            layoutParams.topMargin = screenSize / 6;
            layoutParams.leftMargin = screenSize / 6;

            previewImage.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();

            layoutParams.width = screenSize / 2;
            layoutParams.height = screenSize / 2;
            layoutParams.topMargin = screenSize / 4;
            layoutParams.leftMargin = screenSize / 4;

            previewImage.setLayoutParams(layoutParams);

        }

    }
}
