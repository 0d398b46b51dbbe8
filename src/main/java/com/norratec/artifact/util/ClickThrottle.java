package com.norratec.artifact.util;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click within INTERVAL ms of the last accepted one counts as fast.
 */
public class ClickThrottle {

    private static final long INTERVAL = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
