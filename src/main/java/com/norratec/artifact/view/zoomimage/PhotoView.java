/*
 * Draws its image through drawMatrix, which applyMatrix rebuilds from baseMatrix and then
 * zoomMatrix. onLayout sets baseMatrix to fit and centre the drawable in the view; zoomMatrix
 * holds the user's pinch and drag. Pinches go from the ScaleGestureDetector to onScale, and drags
 * and taps go from the GestureDetector through PhotoGestureListener to moveBy and onTap. Every
 * change ends in applyMatrix, which also shifts zoomMatrix so the image stays centred or edge to
 * edge.
 */
package com.norratec.artifact.view.zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the centre and lets the user pinch it larger (up to 3 times)
 * and drag it around while zoomed. The image never leaves a gap at an edge it could fill.
 */
public class PhotoView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Upper bound for zoomMatrix's scale, relative to the fitted size.
     */
    private static final float MAX_SCALE = 3f;

    /** Fits the image in the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and drag on top of baseMatrix. */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused: applyMatrix resets it to baseMatrix on each call before adding the zoom.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ZoomTapListener tapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type lets setImageMatrix control the drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
    }

    public void setOnPhotoTapListener(ZoomTapListener listener) {
        tapListener = listener;
    }

    public void resetZoom() {
        // Returns to the fitted image; applyMatrix then only re-centres it.
        zoomMatrix.reset();
        applyMatrix();
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Reads only the x scale. Every postScale here uses equal x and y factors, and
        // translations leave it unchanged, so this value is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        // Requires a drawable; both callers check for null before reaching this.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        if (getDrawable() == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        // Centres the image along an axis where it is smaller than the view, otherwise closes any
        // gap at an edge.
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // For example, a view 1000 wide showing an image 600 wide at left 100 gives dx = 200 -
            // 100 = 100, which moves the image to left 200.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // When the image is wider than the view, a gap at the left is closed by moving the
            // image's left edge to 0, and a gap at the right by moving its right edge to the
            // view's width.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction is also kept in zoomMatrix, so the next gesture starts from the corrected
        // position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Fits the image keeping its aspect and centres it. For example, a 2000x1000 image in
            // a 1000x1000 view is scaled by 0.5 to 1000x500, at top 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
            applyMatrix();
        }
    }

    void moveBy(float dx, float dy) {
        // Drags move the image only while zoomed; at zoom 1, applyMatrix would re-centre it
        // anyway.
        if (getZoom() > 1f) {
            zoomMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    void onTap(float x, float y) {
        if (tapListener != null && getDrawable() != null) {
            RectF rect = getDisplayRect();
            // Gives fractions of the displayed image. For example, a tap at x 250 on an image
            // shown from left 200 with width 500 gives 0.1.
            tapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float zoom = getZoom();
        // Clamps the step so the zoom stays within 1 to 3. For example, at zoom 2.5 a factor of
        // 1.5 becomes 3 / 2.5 = 1.2, and at zoom 1 any factor below 1 becomes 1.
        float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_SCALE / zoom));
        // Scales around the fingers' focus point, so that point stays under the fingers.
        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag away.
        if (getParent() != null) {
            // At zoom 1 the parent may intercept again, so the pager can swipe between pages.
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f);
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
