/*
 * Global mutable strings for version and update data. Only SERVERURL and IMG_CACHE_FOLDER start
 * with values; the others are null until assigned.
 */
package com.android.community.util;

public class Constant {
	// 版本
	public static String VERSION;
	public static String UPDATA_ID;
	public static String SERVERURL = "http://192.168.1.12:8080/UpdateInfo.html";
	// 更新地址
	public static String APKSITE_ADDRESS;
	public static String NATIVE_VERSION;
	
	/** 图片的缓存路径 */
	public static final String IMG_CACHE_FOLDER = "/mnt/sdcard/Community/lzy/Portrait/";
}
