/*
 * Writes messages to the Android log, with log at info level and debug at debug level.
 */
package com.norratec.artifact.util;

import android.util.Log;

/**
 * Debug log output.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
