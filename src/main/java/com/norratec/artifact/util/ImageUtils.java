package com.norratec.artifact.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap shaping: scaling and rounded corners for avatars and placeholders.
 */
public class ImageUtils {

    /** Corner radius, in dp, of the rounded-square form. */
    private static final float SQUARE_CORNER_DP = 5;

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** radius is in pixels. */
    public static Bitmap roundCornerBitmapByRadius(Context context, Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /** circle true: a circle cut from the middle of the bitmap; false: the bitmap with small rounded corners. */
    public static Bitmap roundCornerBitmapByFlag(Context context, Bitmap bitmap, boolean circle) {
        if (!circle) {
            return roundCornerBitmapByRadius(context, bitmap, DensityUtils.dp2px(context, SQUARE_CORNER_DP));
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        return roundCornerBitmapByRadius(context, square, size / 2f);
    }

    public static Bitmap createAvatarBitmap(Context context, Bitmap bitmap, boolean circle) {
        return roundCornerBitmapByFlag(context, bitmap, circle);
    }
}
