/*
 * Opens the store detail screen's menu popup by passing the tap to showMenuPopup on the activity.
 */
package com.norratec.artifact.activity;

import android.view.View;

class StoreActionClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreActionClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenuPopup();
    }
}
