/*
 * Switches the result screen into search mode. The brand controls are disabled, the trial controls
 * enabled and the menu closed. The product list is then reloaded with the current statusText
 * filter and "1" as the third argument.
 */
package com.norratec.artifact.activity;

import android.view.View;

class IdentifyResultBrandModeClickListener implements View.OnClickListener {
    final IdentifyResultActivity activity;

    IdentifyResultBrandModeClickListener(IdentifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searching = true;
        activity.brandText.setEnabled(false);
        activity.brandArrow.setEnabled(false);
        activity.trialText.setEnabled(true);
        activity.trialArrow.setEnabled(true);
        activity.dropDownMenu.close();
        activity.loadProductList(activity.uploadResult.getId(), activity.statusText, "1");
    }
}
