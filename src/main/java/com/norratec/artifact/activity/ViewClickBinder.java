/*
 * When run, makes CameraFullActivity2 the click listener for the given ImageView, so the binding
 * waits until the runnable executes.
 */
package com.norratec.artifact.activity;

import android.widget.ImageView;

class ViewClickBinder implements Runnable {
    final CameraFullActivity2 activity;
    final ImageView view;

    ViewClickBinder(CameraFullActivity2 fullActivity2, ImageView view) {
        activity = fullActivity2;
        this.view = view;
    }

    @Override
    public void run() {
        view.setOnClickListener(activity);
    }
}
