/*
 * Switches the result screen back to similar-products mode, the reverse of the brand mode toggle.
 * It clears searching, enables the brand controls and disables the trial controls. Taps inside the
 * ClickThrottle window are ignored.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.adapter.IdentifyProductAdapter;
import com.norratec.artifact.util.ClickThrottle;

class IdentifyResultSimilarClickListener implements View.OnClickListener {
    final IdentifyResultActivity activity;

    IdentifyResultSimilarClickListener(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            activity.searching = false;
            activity.brandText.setEnabled(true);
            activity.brandArrow.setEnabled(true);
            activity.trialText.setEnabled(false);
            activity.trialArrow.setEnabled(false);

            // With no brand filter in statusText, the loaded products are shown without a request
            // and the title shows their count, such as 找到12个相似款 for 12 items. With a filter, the
            // list is reloaded for that brand with "" as the third argument.
            if (TextUtils.isEmpty(activity.statusText)) {
                if (activity.productAdapter == null) {
                    activity.productAdapter = new IdentifyProductAdapter(activity, activity.products);
                    activity.productGrid.setAdapter(activity.productAdapter);
                } else {
                    activity.productAdapter.setItems(activity.products);
                    activity.productAdapter.notifyDataSetChanged();
                    activity.productGrid.setSelection(0);
                }
                activity.setTitle("找到" + activity.products.size() + "个相似款");
            } else {
                activity.loadProductList(activity.uploadResult.getId(), activity.statusText, "");
            }
            activity.dropDownMenu.close();
        }
    }
}
