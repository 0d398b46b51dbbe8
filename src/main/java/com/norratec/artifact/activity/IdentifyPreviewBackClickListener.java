/*
 * Back-button tap handler that finishes the image preview activity without any confirmation or
 * cleanup of its own.
 */
package com.norratec.artifact.activity;

import android.view.View;

class IdentifyPreviewBackClickListener implements View.OnClickListener {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewBackClickListener(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
