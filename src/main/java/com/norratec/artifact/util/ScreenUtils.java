/*
 * Reads screen sizes and device ids from the system. Widths and heights come either from the
 * resources' display metrics or from the default display's size. The ids come from the telephony
 * service and from the secure settings.
 */
package com.norratec.artifact.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

/**
 * Screen sizes and device ids.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height divided by width, e.g. 16/9 on a 1080x1920 screen. */
    public static float getScreenRatio(Context context) {
        Point size = getScreenSize(context);
        // Multiplying by 1.0f makes this a float division; for example, 1920 * 1.0f / 1080 gives
        // about 1.78 rather than 1.
        return size.y * 1.0f / size.x;
    }

    public static Point getScreenSize(Context context) {
        // The display writes its width and height into this Point's x and y.
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static int getWindowWidth(Activity activity) {
        return getScreenSize(activity).x;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name; an id of 0 means it was not found,
        // and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The IMEI, or "" when the system does not hand it out. */
    public static String getDeviceId2(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
