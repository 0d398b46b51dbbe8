/*
 * Opens the cropper for the gallery image tapped in CameraFullActivity2, ignoring clicks that
 * ClickThrottle rejects.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.ClickThrottle;

class GalleryItemClickListener2 implements AdapterView.OnItemClickListener {
    final CameraFullActivity2 activity;

    GalleryItemClickListener2(CameraFullActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickThrottle.isFastClick() == false) {
            String path = activity.imagePaths.get(position);
            if (path.startsWith("file://")) {
                String[] result = path.split("file://");
                path = result[1];
            }
            activity.openCropper(path);
        }
    }
}
