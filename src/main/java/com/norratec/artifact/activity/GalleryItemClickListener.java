/*
 * Opens the crop step for a tapped gallery image, ignoring taps that ClickThrottle reports as too
 * fast.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.ClickThrottle;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final CameraFullActivity activity;

    GalleryItemClickListener(CameraFullActivity cameraFullActivity) {
        this.activity = cameraFullActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
        if (!ClickThrottle.isFastClick()) {
            String path = activity.stringList.get(position);
            if (path.startsWith("file://")) {
                path = path.split("file://")[1];
            }
            activity.startCrop(path);
        }
    }
}
