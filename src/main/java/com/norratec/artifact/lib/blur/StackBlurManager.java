package com.norratec.artifact.lib.blur;

import android.graphics.Bitmap;

import com.norratec.artifact.lib.FastBlur;

/**
 * Holds an image and hands out blurred copies of it; the image itself stays as it is.
 */
public class StackBlurManager {

    private final Bitmap image;

    public StackBlurManager(Bitmap image) {
        this.image = image;
    }

    public Bitmap process(int radius) {
        return FastBlur.doBlur(image, radius, false);
    }
}
