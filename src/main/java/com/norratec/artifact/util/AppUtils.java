/*
 * Answers install and channel questions through PackageUtil, and reads this app's versionName from
 * PackageManager.
 */
package com.norratec.artifact.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norratec.artifact.utils.PackageUtil;

/**
 * Facts about this app and other installed apps.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtil.isInstalled(context, packageName);
    }

    /** The UMENG_CHANNEL meta-data of the manifest. */
    public static String getChannel(Context context) {
        return PackageUtil.getChannelId(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
