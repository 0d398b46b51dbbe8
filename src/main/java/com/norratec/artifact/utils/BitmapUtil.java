/*
 * Applies one of a fixed set of colour matrices to a whole bitmap. The result is drawn into a new
 * bitmap of the same size, and the source bitmap is left unchanged. Scaling is handed on to
 * util.ImageUtils.
 */
package com.norratec.artifact.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.norratec.artifact.util.ImageUtils;

/**
 * Full-size colour filters of the poster screen. FILTERS[i] is the filter FilterAdapter names and
 * previews at position i (原图, 优美, 黑白, 怀旧, 哥特, 锐色, 淡雅, 酒红, 清宁, 浪漫, 蓝调, 梦幻, 夜色).
 */
public class BitmapUtil {

    /**
     * ColorMatrix reads each row of 20 values as four lines of five: the red, green, blue and
     * alpha outputs, each a weighted sum of R, G, B and A plus a final offset. For example, the
     * row at index 7 gives red = 1.2 × R, so a red of 100 becomes 120, while green and blue are
     * multiplied by 0.9 and 0.8. Results are clamped to 0–255.
     */
    private static final float[][] FILTERS = {
            { 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f },
            { 1.7f, .1f, .1f, 0f, -73.1f, 0f, 1.7f, .1f, 0f, -73.1f, 0f, .1f, 1.6f, 0f, -73.1f, 0, 0, 0, 1.0f, 0 },
            { 0.8f, 1.6f, .2f, 0f, -163.9f, 0.8f, 1.6f, .2f, 0f, -163.9f, 0.8f, 1.6f, .2f, 0f, -163.9f, 0, 0, 0, 1.0f, 0 },
            { 0.2f, 0.5f, .1f, 0f, 40.8f, 0.2f, 0.5f, .1f, 0f, 40.8f, 0.2f, 0.5f, .1f, 0f, 40.8f, 0, 0, 0, 1.0f, 0 },
            { 1.9f, -.3f, -.2f, 0f, -87.0f, -.2f, 1.7f, -.1f, 0f, -87.0f, -.1f, -.6f, 2.0f, 0f, -87.0f, 0f, 0f, 0f, 1f, 0f },
            { 4.8f, -1.0f, -.1f, 0f, -388.4f, -.5f, 4.4f, -.1f, 0f, -388.4f, -.5f, -1.0f, 5.2f, 0f, -388.4f, 0, 0, 0, 1.0f, 0 },
            { .6f, .3f, .1f, 0f, 73.3f, .2f, .7f, .1f, 0f, 73.3f, .2f, .3f, .4f, 0f, 73.3f, 0f, 0f, 0f, 1f, 0f },
            { 1.2f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0f, 0f, 1f, 0f },
            { 0.9f, 0f, 0f, 0f, 0f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 0.9f, 0f, 0f, 0f, 0f, 0f, 1f, 0f },
            { 0.9f, 0f, 0f, 0f, 63.0f, 0f, 0.9f, 0f, 0f, 63.0f, 0f, 0f, 0.9f, 0f, 63.0f, 0f, 0f, 0f, 1f, 0f },
            { 2.1f, -1.4f, .6f, 0f, -31.0f, -.3f, 2.0f, -.3f, 0f, -31.0f, -1.1f, -.2f, 2.6f, 0f, -31.0f, 0f, 0f, 0f, 1f, 0f },
            { .8f, .3f, .1f, 0f, 46.5f, .1f, .9f, 0f, 0f, 46.5f, .1f, .3f, .7f, 0f, 46.5f, 0f, 0f, 0f, 1f, 0f },
            { 1.0f, 0f, 0f, 0f, -66.6f, 0f, 1.1f, 0f, 0f, -66.6f, 0f, 0f, 1.0f, 0f, -66.6f, 0f, 0f, 0f, 1f, 0f } };

    /** The bitmap with filter number position applied, at its own size. */
    public static Bitmap getGrayBitmap(Bitmap bitmap, int position) {
        // ARGB_8888 keeps full colour and alpha in the copy, whatever the source's config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The position must be between 0 and 12; any other value throws
        // ArrayIndexOutOfBoundsException here.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(FILTERS[position])));
        // The filter is applied to each pixel as it is drawn at the output's origin.
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return ImageUtils.scaleBitmap(bitmap, scale);
    }
}
