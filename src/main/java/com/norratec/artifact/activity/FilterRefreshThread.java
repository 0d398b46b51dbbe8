/*
 * Builds the filter previews off the main thread. It then sends message 12 to the activity's
 * handler with a 200 ms delay, so the handler can give the previews to the filter adapter.
 */
package com.norratec.artifact.activity;

import android.os.Message;

class FilterRefreshThread extends Thread {

    final BeautifyImageActivity2 activity;

    FilterRefreshThread(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.buildFilterPreviews();
        Message msg = Message.obtain();
        msg.what = 12;
        activity.handler.sendMessageDelayed(msg, 200);
    }
}
