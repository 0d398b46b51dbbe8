// Stand-in for the palm6 framework's LogUtils, written for this project (the library is not in the tree).
package com.palm6.framework.utils;

import android.util.Log;

/** android.util.Log, switched off by setDEBUG(false). */
public class LogUtils {
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
