package com.norratec.artifact.utils;

import com.norratec.artifact.util.UserPrefs;

/**
 * The token and app version that API URLs carry.
 */
public class ApiParams {

    public static String getToken() {
        return UserPrefs.getToken();
    }

    public static String getVersion() {
        return UserPrefs.getVersion();
    }
}
