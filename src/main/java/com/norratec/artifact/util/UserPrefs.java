package com.norratec.artifact.util;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.utils.UserUtils;

/**
 * Reads the user values the app keeps in its preferences ("ttimeconfig", set up by MyApplication);
 * all but the city come from utils.UserUtils.
 */
public class UserPrefs {

    public static String getToken() {
        return UserUtils.getToken();
    }

    public static String getUid() {
        return UserUtils.getUserId();
    }

    public static String getCityId() {
        return UserUtils.getCityId();
    }

    public static String getCity() {
        return PreferencesUtils.getString("city", "");
    }

    public static String getVersion() {
        return UserUtils.getVersion();
    }
}
