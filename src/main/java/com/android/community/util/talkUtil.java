/*
 * Holds one mutable static int, shared across the process, starting at 0.
 */
package com.android.community.util;

public class talkUtil {
	public static int flag = 0;
}
