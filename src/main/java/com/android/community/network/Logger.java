/*
 * Wraps android.util.Log so that the static LOG_LEVEL controls output: a call at level L logs only
 * when LOG_LEVEL is greater than L.
 */
package com.android.community.network;

import android.util.Log;

/**
 * 日志
 */
public class Logger
{
	/**
	 * At 6 every level logs, since 6 is above VERBOSE (5). At 1 nothing logs, because no level is
	 * below 1. It can be changed at runtime.
	 */
	public static int LOG_LEVEL = 6;

	public static final int VERBOSE = 5;

	public static final int DEBUG = 4;

	public static final int INFO = 3;

	public static final int WARN = 2;

	public static final int ERROR = 1;

	public static void v(String tag, String msg)
	{
		if (LOG_LEVEL > VERBOSE)
		{
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg)
	{
		if (LOG_LEVEL > DEBUG)
		{
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg)
	{
		if (LOG_LEVEL > INFO)
		{
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg)
	{
		if (LOG_LEVEL > WARN)
		{
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg)
	{
		if (LOG_LEVEL > ERROR)
		{
			Log.e(tag, msg);
		}
	}
}
