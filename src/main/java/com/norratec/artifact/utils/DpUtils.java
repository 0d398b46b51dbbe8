/*
 * Size helpers for older screens. Each one passes its call to util.DensityUtils or
 * util.ScreenUtils, so any change made there also changes these results.
 */
package com.norratec.artifact.utils;

import android.content.Context;

import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ScreenUtils;

/**
 * The older screens' size helpers; the work is done by util.DensityUtils and util.ScreenUtils.
 */
public class DpUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * Gives the same value as getScreenWidth.
     */
    public static int getDisplayWidthPixels(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
