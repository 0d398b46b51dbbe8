/*
 * Receives the save result posted by SaveImageThread2 and reports it on the thread whose Looper
 * the handler was bound to when it was constructed. It hides the progress layout, then shows a
 * failure toast when the message carries a null or empty path and a success toast otherwise.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class SaveImageHandler extends Handler {
    final ShotShareActivity activity;

    SaveImageHandler(ShotShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ShotShareActivity.imageSavedMessage) {
            activity.progressLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty((String) msg.obj)) {
                ToastUtils.showCustomToast(activity, "保存失败，请重新保存");
            } else {
                ToastUtils.showCustomToast(activity, "保存成功，请到相册查看");
            }
        }
    }

}
