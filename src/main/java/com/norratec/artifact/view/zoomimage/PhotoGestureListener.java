/*
 * Turns GestureDetector callbacks into PhotoView calls. Scroll distances become moveBy offsets,
 * negated because the detector reports the last position minus the new one. A confirmed single tap
 * goes to onTap with its coordinates in the view.
 */
package com.norratec.artifact.view.zoomimage;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags move a zoomed PhotoView's image; a single tap goes to its tap listener.
 */
class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoView photoView;

    PhotoGestureListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        photoView.moveBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        photoView.onTap(e.getX(), e.getY());
        return true;
    }
}
