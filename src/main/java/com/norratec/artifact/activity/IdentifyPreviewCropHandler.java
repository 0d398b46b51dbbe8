/*
 * Acts on message code 10 from the crop thread, whose obj is the saved crop path, on the thread
 * the handler was created on. It always hides the progress layout first. An empty or null path
 * gives a retry toast; otherwise IdentifyResultActivity opens with the path in the "bitmap" extra.
 * Other message codes are ignored.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class IdentifyPreviewCropHandler extends Handler {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewCropHandler(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                activity.progressLayout.setVisibility(View.GONE);
                String path = (String) msg.obj;
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showCustomToast(activity, "裁剪出错，请重试");
                } else {
                    Intent intent = new Intent(activity, IdentifyResultActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("bitmap", path);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
