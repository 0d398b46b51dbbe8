/*
 * Routes messages handled on this handler's thread to AddCardActivity. A message with what 10
 * passes the String in obj to sendFeed, a message with what 11 calls finishPublish, and any other
 * code is ignored.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;

class AddCardHandler extends Handler {

    final AddCardActivity activity;

    AddCardHandler(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 10: // the post's JSON from SendFeedThread
                activity.sendFeed((String) msg.obj);
                break;
            case 11:
                activity.finishPublish();
                break;
        }
    }
}
