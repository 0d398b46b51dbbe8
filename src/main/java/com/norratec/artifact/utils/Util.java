package com.norratec.artifact.utils;

import android.graphics.Bitmap;

import com.norratec.artifact.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Helpers of the older screens and the WeChat share.
 */
public class Util {

    public static boolean isCameraCanUse() {
        return CommonUtils.isCameraAvailable();
    }

    /** The query parameters of url. */
    public static Map<String, String> urlRequest(String url) {
        return CommonUtils.parseQueryParams(url);
    }

    /** PNG bytes of the bitmap (the share thumbnail); recycles it when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
