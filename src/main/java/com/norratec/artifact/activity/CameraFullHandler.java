/*
 * Main-thread handler that turns background results into UI changes for CameraFullActivity.
 * Message 10, sent by RecentImagesLoader after filling stringList, creates or refreshes the
 * gallery adapter. Message 11, sent by TempImageLoadTask after decoding previewBitmap, scales it
 * into the try-on view and switches to the result layout. Message 12 carries a saved file path
 * from CameraSaveTask or ShareImageTask and opens BeautifyImageActivity, or reports a save error.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.adapter.ImageStringAdapter;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;

class CameraFullHandler extends Handler {
    final CameraFullActivity activity;

    CameraFullHandler(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The adapter is created on the first message and bound to filterList; later
                // messages only notify it that the list it was built with has changed.
                if (activity.imageAdapter == null) {
                    activity.imageAdapter = new ImageStringAdapter(activity, activity.stringList);
                    activity.filterList.setAdapter(activity.imageAdapter);
                    break;
                }
                activity.imageAdapter.notifyDataSetChanged();
                break;
            case 11:
                if (activity.tryImageButton != null) {
                    // The ratio maps the bitmap width onto the screen width, e.g. 1080 / 540 = 2.0
                    // doubles a 540-pixel-wide bitmap.
                    float mRatio = ((float) activity.screenWidth) * 1.0f / ((float) activity.previewBitmap.getWidth());
                    activity.previewBitmap = ImageUtils.scaleBitmap(activity.previewBitmap, mRatio);
                    activity.tryImageButton.setBackgroundDrawable(new BitmapDrawable(activity.previewBitmap));
                    activity.tryImageButton.setBgBitmap(activity.previewBitmap);
                    activity.isCapturing = true;
                }
                activity.previewContainer.setVisibility(View.GONE);
                activity.captureLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.setHeaderVisibility(View.VISIBLE);
                LogReporter.sendEventLog(activity.referrer, 2, "014", null, "0114001");
                LogReporter.sendEventLog(activity.referrer, 2, "014", null, "0114002");
                break;
            case 12:
                String filePath = (String) msg.obj;
                activity.loadingLayout.setVisibility(View.GONE);
                // An empty or null path means the save failed; the loading layout has already been
                // hidden either way.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showCustomToast(activity, "保存图片出错，请重试");
                    break;
                }
                Intent i = new Intent(activity, BeautifyImageActivity.class);
                i.putExtra("animition", false);
                i.putExtra("bitmap", filePath);
                i.putExtra("productid", activity.productId);
                if (activity.sendSquareBean != null) {
                    i.putExtra("sendsquare", activity.sendSquareBean);
                }
                i.putExtra("referrer", "013");
                activity.startActivity(i);
                break;
        }
        super.handleMessage(msg);
    }
}
