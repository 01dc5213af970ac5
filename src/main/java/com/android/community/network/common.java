/*
 * Holds a host address string and four mutable integer codes for Wi-Fi cipher types, numbered 0 to
 * 3.
 */
package com.android.community.network;

public class common
{

	public static String HostName = "http://192.168.1.130/f.community.example/";
	public static int WIFICIPHER_WEP=1;
	public static int WIFICIPHER_WPA=2;
	public static int WIFICIPHER_NOPASS=0;
	public static int WIFICIPHER_INVALID=3;
}
