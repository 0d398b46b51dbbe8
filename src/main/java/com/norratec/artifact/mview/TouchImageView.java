/*
 * Places a poster bitmap over a background photo using one Matrix, which serves both the on-screen
 * ImageView and the merge, so the saved image matches what is shown. The constructor fits and
 * centers the poster. Touch events then change the same matrix by translating it, or by scaling it
 * about the midpoint of two fingers. saveBitmap needs setBgBitmap first: it draws the background
 * stretched to width x height, then the poster through the matrix. getCombineBmp stays null until
 * saveBitmap runs.
 */
package com.norratec.artifact.mview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 海报图层: shows the poster over the photo (the view's background). One finger drags the poster,
 * two fingers zoom it. saveBitmap draws the photo and the poster, as placed, into one bitmap of the
 * view's size, which getCombineBmp returns.
 */
public class TouchImageView extends ImageView {
    /**
     * NONE holds between gestures, DRAG after the first finger goes down, and ZOOM once a second
     * finger is down.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int width;
    private int height;
    private Bitmap bitmap;
    private Bitmap bgBitmap;
    private Bitmap combineBmp;
    private Matrix matrix = new Matrix();
    private int mode = NONE;
    private float lastX, lastY, lastDist;

    /** The poster starts centered, fitted into width x height and then multiplied by scale. */
    public TouchImageView(Context context, int width, int height, Bitmap bitmap, int scale) {
        super(context);
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        // The smaller ratio keeps the whole poster inside the view. Example: a 1000x500 poster in
        // a 500x500 view with scale 1 gives min(0.5, 1) = 0.5, so 500x250, translated by (0, 125)
        // to center it.
        float s = scale * Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((width - bitmap.getWidth() * s) / 2, (height - bitmap.getHeight() * s) / 2);
        setImageMatrix(matrix);
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void saveBitmap() {
        combineBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineBmp);
        canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public Bitmap getCombineBmp() {
        return combineBmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            mode = DRAG;
            break;
        // Once a second finger is down, the rest of the gesture zooms; its spacing becomes the
        // reference for the first scale step.
        case MotionEvent.ACTION_POINTER_DOWN:
            lastDist = spacing(event);
            mode = ZOOM;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            } else if (mode == ZOOM && event.getPointerCount() > 1) {
                float dist = spacing(event);
                // This guards the division when both fingers went down at the same point.
                if (lastDist > 0) {
                    // The scale is applied step by step as new spacing over old: fingers moving
                    // from 100 to 110 px apart scale by 1.1.
                    float f = dist / lastDist;
                    matrix.postScale(f, f, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                lastDist = dist;
            }
            setImageMatrix(matrix);
            break;
        // ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP all end the gesture, and dragging resumes
        // only on a new ACTION_DOWN.
        default:
            mode = NONE;
            break;
        }
        // Every event is consumed so that ACTION_MOVE events keep arriving.
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
