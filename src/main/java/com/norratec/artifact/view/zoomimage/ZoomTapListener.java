package com.norratec.artifact.view.zoomimage;

import android.view.View;

/**
 * Told when a PhotoView is tapped once. x and y give the tapped point as a fraction (0 to 1) of
 * the image's width and height; outside the image they fall outside that range.
 */
public interface ZoomTapListener {
    void onPhotoTap(View view, float x, float y);
}
