/*
 * Keys under which the first-run guide markers are stored locally.
 */
package com.norratec.artifact.utils;

public class Constants {
	
	
	/** 第一次引导页“说你的意见”、“试戴”、“分享”红色圆圈存入本地的标识 */
	public static final String SP_GUIDE_SAY = "guide_say";
	public static final String SP_GUIDE_TRY = "guide_try";
	public static final String SP_GUIDE_SHARE = "guide_share";

}
