/*
 * Stand-in for the JPush push service SDK, which is not served by any package registry here.
 * Only the calls the app makes exist; the push service itself is not rebuilt, so they do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
