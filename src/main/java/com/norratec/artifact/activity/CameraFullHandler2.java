/*
 * Turns two message codes into UI work on the handler's thread for CameraFullActivity2. Code 10
 * shows or refreshes the gallery strip built from the activity's imagePaths list. Code 12 hides
 * the loading layout, then either reopens the camera when no image path arrived or opens the
 * beautify screen with that path. Other codes are ignored.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.adapter.ImageStringAdapter;
import com.norratec.artifact.util.ToastUtils;

class CameraFullHandler2 extends Handler {
    final CameraFullActivity2 activity;

    CameraFullHandler2(CameraFullActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                // The adapter is built from imagePaths only on the first code-10 message. Later
                // messages only call notifyDataSetChanged, so new paths have to be added to that
                // same list.
                if (activity.imageAdapter == null) {
                    activity.imageAdapter = new ImageStringAdapter(activity, activity.imagePaths);
                    activity.filterList.setAdapter(activity.imageAdapter);
                } else {
                    activity.imageAdapter.notifyDataSetChanged();
                }
                break;
            case 12:
                activity.loadingLayout.setVisibility(View.GONE);
                String path = (String) msg.obj;
                // A null or empty path means saving failed, so a toast is shown and the camera
                // opens again instead of the next screen.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showCustomToast(activity, "保存图片出错，请重新拍照");
                    activity.openCamera();
                } else {
                    Intent intent = new Intent(activity, BeautifyImageActivity2.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("bitmap", path);
                    // The sendsquare extra is added only when the activity holds a bean, so
                    // BeautifyImageActivity2 may receive the intent without it.
                    if (activity.sendSquareBean != null) {
                        intent.putExtra("sendsquare", activity.sendSquareBean);
                    }
                    intent.putExtra("referrer", "013");
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
