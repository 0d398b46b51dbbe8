/*
 * Closes the label input panel, hiding the keyboard first, on any click that ClickThrottle does
 * not report as too fast. It passes false to hideInputPanel, unlike SubmitClickListener, which
 * passes true.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;

class DismissClickListener implements View.OnClickListener {

    final BeautifyImageActivity2 activity;

    DismissClickListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            activity.hideKeyboard();
            activity.hideInputPanel(false);
        }
    }
}
