/*
 * Closes YouZanShopActivity when the view this listener is attached to is clicked, with no other
 * cleanup.
 */
package com.norratec.artifact.activity;

import android.view.View;

class YouZanBackClickListener implements View.OnClickListener{

    final YouZanShopActivity activity;

    YouZanBackClickListener(YouZanShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
