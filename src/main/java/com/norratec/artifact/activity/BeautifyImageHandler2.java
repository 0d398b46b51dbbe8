/*
 * Reacts to two message codes sent by BeautifyImageActivity2's background work, on the Looper of
 * the thread that created the handler. Code 10 carries the saved image path from
 * SaveCombinedImageTask or SaveOriginalImageTask and starts the upload chain: labels are sent for
 * analysis first when any exist, otherwise the image is uploaded directly. Code 12 comes from
 * FilterRefreshThread once the previews are built, and hands them to the filter adapter.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class BeautifyImageHandler2 extends Handler {

    final BeautifyImageActivity2 activity;

    BeautifyImageHandler2(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                String filePath = (String) msg.obj;
                // A null or empty path ends the chain here: the progress layout is hidden and the
                // user is asked to retake the photo.
                if (TextUtils.isEmpty(filePath)) {
                    activity.progressLayout.setVisibility(View.GONE);
                    ToastUtils.showCustomToast(activity, "保存图片出错，请重新拍照保存");
                    break;
                }
                // 检查用户是否已经设置了标签
                String labelJson = activity.buildLabelsJson();
                if (TextUtils.isEmpty(labelJson)) {
                    // 用户未设置标签，直接上传图片
                    activity.uploadImage(filePath);
                } else {
                    // 用户已设置标签，先上传标签信息进行解析
                    activity.analyzeImage(labelJson, filePath);
                }
                break;
            }
            case 12: {
                // The adapter may not exist yet. In that case the previews stay in mfiltershow_list
                // until a later refresh.
                if (activity.filterImageAdapter != null) {
                    activity.filterImageAdapter.setThumbnails(activity.mfiltershow_list);
                    activity.mIvBeautifyFilter.setVisibility(View.GONE);
                    activity.filterImageAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Any other code is ignored.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
