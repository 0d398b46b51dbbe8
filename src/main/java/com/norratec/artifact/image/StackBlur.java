package com.norratec.artifact.image;

import android.graphics.Bitmap;

import com.norratec.artifact.lib.FastBlur;

/**
 * Blur of the user centre header; the same blur as lib.FastBlur.
 */
public class StackBlur {

    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return FastBlur.doBlur(bitmap, radius, canReuseInBitmap);
    }
}
