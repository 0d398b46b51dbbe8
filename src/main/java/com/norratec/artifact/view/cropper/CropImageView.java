/*
 * Keeps two rectangles in view coordinates: imageRect, the fitted bitmap, and cropRect, the box. A
 * new bitmap, a rotation or a size change lays the image out again and resets the box. Touches
 * choose a mode on down and change the box on each move; getCroppedImage maps the box to bitmap
 * pixels through imageRect's scale, so it needs a bitmap and a view that has been laid out.
 */
package com.norratec.artifact.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop box over it. Dragging inside the box moves it,
 * dragging a corner resizes it (keeping its aspect ratio when fixed); the box stays on the image.
 */
public class CropImageView extends View {

    /**
     * Chosen on ACTION_DOWN and kept through the gesture; up, cancel and any other action go back
     * to MODE_NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap bitmap;
    /** Where the bitmap is drawn. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fixedAspectRatio = false;
    /**
     * Width over height, used only while fixedAspectRatio is set: 1.5 means a box half again as
     * wide as tall.
     */
    private float aspectRatio = 1f;
    /** 0 never shows the thirds lines, 1 while touched, 2 always. */
    private int guidelines = 1;
    private int mode = MODE_NONE;
    /** The corner being dragged: its x and y are each the crop's left/top (0) or right/bottom (1). */
    private int cornerX;
    private int cornerY;
    private float lastX;
    private float lastY;
    /**
     * Pixel sizes scaled by density: at density 2 the corner grab distance is 48 and the smallest
     * box side is 80.
     */
    private final float touchRadius;
    private final float minSize;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        dimPaint.setColor(Color.parseColor("#AA000000"));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCrop();
    }

    /**
     * Sets the default box's aspect ratio, width to height, and puts the box back to the largest
     * such box centred on the image.
     */
    public void setDefaultCropSize(int width, int height) {
        // The float cast keeps the fraction: 16 by 9 gives about 1.78 where integer division would
        // give 1.
        aspectRatio = (float) width / height;
        resetCrop();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Makes a rotated copy and fits it again, which also resets the box; at 90 degrees a
        // 400x300 bitmap becomes 300x400.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        layoutImage();
    }

    /**
     * The part of the bitmap under the crop box, scaled to width by height.
     */
    public Bitmap getCroppedImage(int width, int height) {
        // Bitmap pixels per view pixel: a 2000-wide bitmap drawn 500 wide gives 4, so a box edge
        // 100 view pixels into the image lands at bitmap x 400.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, (int) ((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, (int) ((cropRect.top - imageRect.top) * scale));
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, (int) (cropRect.width() * scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, (int) (cropRect.height() * scale)));
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private void layoutImage() {
        // Before the first layout the view has no size; onSizeChanged calls this again once it has
        // one.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio fits the whole bitmap: a 1000x500 bitmap in a 400x400 view scales by
        // 0.4 to 400x200, placed from y 100 to 300.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        resetCrop();
    }

    private void resetCrop() {
        float w = imageRect.width();
        float h = imageRect.height();
        // A 400x200 image with ratio 1 is wider than the ratio, so the box becomes 200x200 in the
        // middle; without a fixed ratio the box covers the whole image.
        if (fixedAspectRatio) {
            if (w / h > aspectRatio) {
                w = h * aspectRatio;
            } else {
                h = w / aspectRatio;
            }
        }
        cropRect.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2,
                imageRect.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        Path outside = new Path();
        outside.addRect(imageRect, Path.Direction.CW);
        // Opposite windings make the box a hole under the default winding fill, so only the image
        // around the box is dimmed.
        outside.addRect(cropRect, Path.Direction.CCW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        // With guidelines 1 the thirds lines appear only during a move or resize.
        if (guidelines == 2 || (guidelines == 1 && mode != MODE_NONE)) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Picks the nearer vertical and horizontal edge; a resize needs the touch within
            // touchRadius of that corner on both axes, so near a corner resizing wins over moving.
            cornerX = Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right) ? 0 : 1;
            cornerY = Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom) ? 0 : 1;
            if (Math.abs(x - (cornerX == 0 ? cropRect.left : cropRect.right)) < touchRadius
                    && Math.abs(y - (cornerY == 0 ? cropRect.top : cropRect.bottom)) < touchRadius) {
                mode = MODE_RESIZE;
            } else if (cropRect.contains(x, y)) {
                mode = MODE_MOVE;
            } else {
                mode = MODE_NONE;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == MODE_MOVE) {
                // Clamped so the box stops at the image: with 10 pixels left of the box, a
                // 25-pixel step to the left gives dx of -10.
                float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
                float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
            } else if (mode == MODE_RESIZE) {
                resizeTo(x, y);
            }
            break;
        default:
            mode = MODE_NONE;
            break;
        }
        // Kept for every action, so the first move is measured from the down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Moves the dragged corner towards (x, y), within the image and no smaller than minSize.
     */
    private void resizeTo(float x, float y) {
        float anchorX = cornerX == 0 ? cropRect.right : cropRect.left;
        float anchorY = cornerY == 0 ? cropRect.bottom : cropRect.top;
        // The finger is first held to the image, so the box cannot be dragged past it.
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // Only the distance to the anchor counts, never its sign, so a finger past the anchor
        // still grows the box on its original side; minSize is the floor.
        float w = Math.max(minSize, Math.abs(x - anchorX));
        float h = Math.max(minSize, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            // Width leads and height follows: width 300 at ratio 1.5 gives height 200.
            h = w / aspectRatio;
            // Too tall for the image: shrink both sides to fit.
            float room = cornerY == 0 ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            if (h > room) {
                h = room;
                w = h * aspectRatio;
            }
        }
        cropRect.left = cornerX == 0 ? anchorX - w : anchorX;
        cropRect.right = cornerX == 0 ? anchorX : anchorX + w;
        cropRect.top = cornerY == 0 ? anchorY - h : anchorY;
        cropRect.bottom = cornerY == 0 ? anchorY : anchorY + h;
    }
}
