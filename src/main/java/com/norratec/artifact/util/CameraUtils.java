package com.norratec.artifact.util;

/**
 * Camera check used by the product detail screen.
 */
public class CameraUtils {

    public static boolean isCameraUsable() {
        return CommonUtils.isCameraAvailable();
    }
}
