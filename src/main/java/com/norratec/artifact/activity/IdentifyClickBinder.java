/*
 * When run, makes CameraIdentifyActivity the click listener of the given ImageView, so the binding
 * happens when the runnable executes rather than at construction.
 */
package com.norratec.artifact.activity;

import android.widget.ImageView;

class IdentifyClickBinder implements Runnable {
    final CameraIdentifyActivity activity;
    final ImageView view;

    IdentifyClickBinder(CameraIdentifyActivity identifyActivity, ImageView view) {
        this.activity = identifyActivity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setOnClickListener(activity);
    }
}
