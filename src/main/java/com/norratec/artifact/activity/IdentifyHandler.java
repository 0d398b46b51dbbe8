/*
 * Receives message 12, which IdentifyImageThread sends after saving a photo, and hides the result
 * layer. It then opens IdentifyPreviewActivity with the saved path and the activity's current
 * frameState. Other message codes are ignored.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class IdentifyHandler extends Handler {
    final CameraIdentifyActivity activity;

    IdentifyHandler(CameraIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 12:
                activity.resultLayer.setVisibility(View.GONE);
                String path = (String) msg.obj;
                // A null or empty path means saving failed, so a toast is shown and the camera
                // reopens instead of the preview.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showCustomToast(activity, "保存图片出错，请重新拍照");
                    activity.openCamera();
                } else {
                    Intent intent = new Intent(activity, IdentifyPreviewActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("bitmap", path);
                    intent.putExtra("type", activity.frameState);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
