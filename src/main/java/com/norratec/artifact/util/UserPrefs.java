package com.norratec.artifact.util;

import com.jaldevik.susielibrary.utility.PreferencesUtils;

/**
 * Reads the user values the app keeps in its preferences ("ttimeconfig", set up by MyApplication).
 */
public class UserPrefs {

    public static String getToken() {
        return PreferencesUtils.getString("token", "");
    }

    public static String getUid() {
        return PreferencesUtils.getString("uid", "0");
    }

    public static String getCityId() {
        return PreferencesUtils.getString("cityId", "0");
    }

    public static String getCity() {
        return PreferencesUtils.getString("city", "");
    }

    public static String getVersion() {
        return PreferencesUtils.getString("version", "");
    }
}
