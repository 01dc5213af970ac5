/*
 * Application subclass whose one member gives each install a stable random identifier kept in the
 * user_parmer preferences.
 */
package com.android.community.hairactivity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BaseApp extends Application {

	/**
	 * 本机标识：第一次调用时生成，之后从SharedPreferences中读取
	 */
	public static String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_parmer", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		// getString returns the empty default when the key is absent, so zero length means no id
		// was stored yet.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
