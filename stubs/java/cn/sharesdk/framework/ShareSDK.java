/*
 * Stand-in for the ShareSDK framework, which is not served by any package registry here.
 * The share itself goes through OnekeyShare's stand-in; there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
