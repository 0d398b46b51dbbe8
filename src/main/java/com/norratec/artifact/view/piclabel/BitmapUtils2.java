package com.norratec.artifact.view.piclabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the label views.
 */
class BitmapUtils2 {

    /**
     * Draws the drawable at its intrinsic size (at least 1x1) into a new bitmap.
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns 1, 2 or 3 for the widest of the three; a tie goes to the earlier one.
     */
    static int widestIndex(Drawable first, Drawable second, Drawable third) {
        if (first.getIntrinsicWidth() >= second.getIntrinsicWidth()
                && first.getIntrinsicWidth() >= third.getIntrinsicWidth()) {
            return 1;
        }
        return second.getIntrinsicWidth() >= third.getIntrinsicWidth() ? 2 : 3;
    }
}
