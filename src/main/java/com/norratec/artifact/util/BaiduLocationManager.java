package com.norratec.artifact.util;

import android.content.Context;

/**
 * Stands where the Baidu location SDK was used. The SDK is not part of the project, so no position
 * is ever found: MyApplication.defaultText (the located city) stays empty and the city picker
 * shows "暂无位置信息".
 */
public class BaiduLocationManager {

    private static final BaiduLocationManager instance = new BaiduLocationManager();

    public static BaiduLocationManager getInstance(Context context) {
        return instance;
    }

    /** No location source: nothing is started and no position is reported. */
    public static void startLocation() {
    }
}
