/*
 * Close button of the city picker; it finishes the activity unless ClickThrottle reports the click
 * as too fast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class SelectCityCloseListener implements View.OnClickListener{
    final SelectCityActivity activity;

    SelectCityCloseListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            activity.finish();
        }
    }
}
