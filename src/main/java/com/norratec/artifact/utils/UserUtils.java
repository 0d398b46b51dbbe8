/*
 * Reads stored user session values through PreferencesUtils. A missing token, WeChat token or
 * version comes back as "", and a missing user or city id comes back as "0".
 */
package com.norratec.artifact.utils;

import com.jaldevik.susielibrary.utility.PreferencesUtils;

public class UserUtils {
	
	public static String getToken() {
		return PreferencesUtils.getString("token", "");
	}
	
	public static String getUserId() {
		return PreferencesUtils.getString("uid", "0");
	}
	
	public static String getCityId() {
		return PreferencesUtils.getString("cityId", "0");
	}
	
	public static String getWxToken() {
		return PreferencesUtils.getString("weixintoken", "");
	}
	
	public static String getVersion() {
		return PreferencesUtils.getString("version", "");
	}
}
