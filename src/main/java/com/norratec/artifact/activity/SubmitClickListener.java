/*
 * Checks the label input panel before closing it with submission, skipping clicks that
 * ClickThrottle reports as too fast. Content is detected through the six clear buttons, because
 * LabelUpdateTask shows a clear button only for a field that holds a real value.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.ToastUtils;

class SubmitClickListener implements View.OnClickListener {

    final BeautifyImageActivity2 activity;

    SubmitClickListener(BeautifyImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            activity.hideKeyboard();
            boolean hasContent = (activity.mobject_textClear.getVisibility() == View.VISIBLE
                    || activity.mprice_Clear.getVisibility() == View.VISIBLE
                    || activity.mrestaurant_Clear.getVisibility() == View.VISIBLE
                    || activity.mobjectViewClear.getVisibility() == View.VISIBLE
                    || activity.mtypeViewClear.getVisibility() == View.VISIBLE
                    || activity.mrestaurantViewClear.getVisibility() == View.VISIBLE
            );
            // A currency without a price is rejected. A visible currency clear button with a
            // hidden price clear button gives the price prompt, while a price alone passes.
            boolean priceEmptyErr = activity.mtypeViewClear.getVisibility() == View.VISIBLE && activity.mprice_Clear.getVisibility() != View.VISIBLE;
            if (!hasContent) {
                ToastUtils.showShortMessage(activity, "请输入标签内容");
            } else if (priceEmptyErr) {
                ToastUtils.showShortMessage(activity, "请输入表款价格");
            } else {
                // Passes true to hideInputPanel to keep the entry, unlike DismissClickListener,
                // which passes false.
                activity.hideInputPanel(true);
            }
        }
    }
}
