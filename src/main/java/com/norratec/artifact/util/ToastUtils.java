/*
 * Shows short or long toasts built from either text or a string resource id. Most of the methods
 * differ only in name and call Toast.makeText with a fixed duration. One method centres the toast
 * on the screen, and one takes the duration from its caller.
 */
package com.norratec.artifact.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast helpers. The custom toast is shown in the middle of the screen.
 */
public class ToastUtils {

    public static void showCustomToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Centres the toast with no x or y offset, instead of the system's default placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does the same as showToast(Context, int).
     */
    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String text) {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The duration goes straight to makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showMessage(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
