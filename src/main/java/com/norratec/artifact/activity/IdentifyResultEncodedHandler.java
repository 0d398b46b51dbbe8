/*
 * Receives the encoded image from the encode thread as message code 10 and passes it to
 * uploadImage. An empty or null string instead makes the loading view visible and hides the empty
 * layout, and nothing is uploaded. Other codes are ignored.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class IdentifyResultEncodedHandler extends Handler {
    final IdentifyResultActivity activity;

    IdentifyResultEncodedHandler(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                String encodeImage = (String) msg.obj;
                if (TextUtils.isEmpty(encodeImage)) {
                    activity.setLoadingVisibility(View.VISIBLE);
                    activity.setEmptyLayoutVisibility(View.GONE);
                } else {
                    activity.uploadImage(encodeImage);
                }
                break;
        }
    }
}
