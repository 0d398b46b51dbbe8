/*
 * Runnable that shows the activity's copy popup anchored at the given view with zero offsets,
 * reaching the activity through the owning long-click listener.
 */
package com.norratec.artifact.activity;

import android.view.View;

class BrandScrollTask implements Runnable {
    final BrandItemLongClickListener owner;
    final View view;

    BrandScrollTask(BrandItemLongClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        owner.activity.copyPopup.showAtAnchor(view, 0, 0, true);
    }
}
