/*
 * Applies follow-state messages for the information activity. Each message's obj is shown as a
 * custom toast. Then what 0 or 1 sets the selected concern icon and isConcerned true, and what 2
 * sets the unselected icon and isConcerned false.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;

import com.norratec.artifact.R;
import com.norratec.artifact.util.ToastUtils;

class InformationHandler extends Handler {
    final InformationActivity activity;

    InformationHandler(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is cast to String, so every sender must put a String there.
        final String result = (String) msg.obj;

        ToastUtils.showCustomToast(activity, result);
        switch (msg.what) {
            case 0:
                activity.concernButton.setImageResource(R.drawable.concern_information_seleted);
                activity.isConcerned = true;
                break;
            case 1:
                activity.concernButton.setImageResource(R.drawable.concern_information_seleted);
                activity.isConcerned = true;
                break;
            case 2:
                activity.concernButton.setImageResource(R.drawable.concern_information_unselected);
                activity.isConcerned = false;
                break;
        }
    }
}
