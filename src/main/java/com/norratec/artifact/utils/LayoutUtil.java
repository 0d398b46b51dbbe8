/*
 * Passes the screen width, in pixels, on from util.ScreenUtils.
 */
package com.norratec.artifact.utils;

import android.content.Context;

import com.norratec.artifact.util.ScreenUtils;

/**
 * Screen width for layout sizes.
 */
public class LayoutUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
