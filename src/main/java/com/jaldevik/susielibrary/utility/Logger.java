/*
 * Gates android.util.Log output behind one static threshold: each wrapper logs only when its level
 * constant is greater than CHECK, and loggerToggle sets that threshold from the app's debuggable
 * flag. Until loggerToggle runs, CHECK is 0 and all five levels print.
 */
package com.jaldevik.susielibrary.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {

    /**
     * A value of 0 lets every level through, while Integer.MAX_VALUE blocks them all because no
     * level constant exceeds it.
     */
    private static int CHECK = 0;

    /**
     * These values match the android.util.Log priority constants of the same names.
     */
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;
    private static final int DEBUG = 3;
    private static final int VERBOSE = 2;

    private Logger() {
    }

    public static void d(final String tag, final String msg) {
        if (DEBUG > CHECK) {
            Log.d(tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (ERROR > CHECK) {
            Log.e(tag, msg);
        }
    }

    public static void i(final String tag, final String msg) {
        if (INFO > CHECK) {
            Log.i(tag, msg);
        }
    }

    public static void loggerToggle(Context context) {
        // A debuggable build opens logging and any other build silences it, with one console line
        // printed for each branch.
        if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            CHECK = 0;
            System.out.println("执行为零哦");
        } else {
            CHECK = Integer.MAX_VALUE;
            System.out.println("不会打印哦");
        }
    }

    public static void v(final String tag, final String msg) {
        if (VERBOSE > CHECK) {
            Log.v(tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (WARN > CHECK) {
            Log.w(tag, msg);
        }
    }
}
