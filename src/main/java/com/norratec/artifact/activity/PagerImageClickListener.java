/*
 * ImagePagerAdapter creates one per page. A tap on a pager image hides overlayView through the
 * adapter's activity reference.
 */
package com.norratec.artifact.activity;

import android.view.View;

class PagerImageClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;

    PagerImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.overlayView.setVisibility(View.GONE);
    }

}
