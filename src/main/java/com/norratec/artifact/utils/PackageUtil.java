/*
 * Asks the PackageManager about packages. isInstalled returns false for a null or empty name and
 * for any name the manager does not know. getChannelId reads the UMENG_CHANNEL meta-data entry
 * from this app's own manifest.
 */
package com.norratec.artifact.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
	
	public static boolean isInstalled(Context context, String packageName) {
		boolean installed = false;
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	public static String getChannelId(Context ctx){
		String marketId="";
		try {
			ApplicationInfo appinfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a missing key, so the empty default survives only
			// when the package lookup fails.
			marketId = appinfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return marketId;
	}
}
