package com.norratec.artifact.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera picture and preview sizes: the smallest size of the wanted width/height ratio whose
 * short side still covers the screen width; failing that, the size of the closest ratio, the larger
 * of equals.
 */
public class CameraSizeManager {

    private static final float RATIO_TOLERANCE = 0.03f;
    private static final CameraSizeManager instance = new CameraSizeManager();

    public static CameraSizeManager getInstance() {
        return instance;
    }

    public Camera.Size findPictureSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return findSize(sizes, ratio, minWidth);
    }

    public Camera.Size findPreviewSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return findSize(sizes, ratio, minWidth);
    }

    private Camera.Size findSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratioOf(size) - ratio) <= RATIO_TOLERANCE && size.height >= minWidth
                    && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        for (Camera.Size size : sizes) {
            float diff = Math.abs(ratioOf(size) - ratio);
            if (best == null || diff < Math.abs(ratioOf(best) - ratio)
                    || (diff == Math.abs(ratioOf(best) - ratio) && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }

    private static float ratioOf(Camera.Size size) {
        return size.width * 1.0f / size.height;
    }
}
