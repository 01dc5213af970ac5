/*
 * Keeps two kinds of notices in private SharedPreferences files and announces changes by
 * broadcast. SaveUpdateMessage copies the fields of a server JSON object unless its version equals
 * the installed versionName, then broadcasts ACTION_UPDATE. The stored remind count then drives
 * IsHaveUpdateMessage; SetUpdateRemindCancel decrements it and DeleteUpdateMessage zeroes it.
 * Activity notices store a single boolean flag, which can be broadcast as an extra.
 */
package com.android.community.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

	
	/**
	 * This is the preference file name. The MSG_PARAM_* constants serve both as keys read from the
	 * JSON message and as keys stored in this file.
	 */
	private static final String MSG_NAME_UPDATE = "msg_name_update";
	
	public static final String ACTION_UPDATE = "action_update";
	public static final String MSG_PARAM_UPDATE_MSGTYPE = "msgType";
	public static final String MSG_PARAM_UPDATE_MSG = "msg";
	public static final String MSG_PARAM_UPDATE_VERSION = "version";
	public static final String MSG_PARAM_UPDATE_ANDROIDURL = "androidUrl";
	public static final String MSG_PARAM_UPDATE_MUST = "must";
	public static final String MSG_PARAM_UPDATE_REMIND = "remind";
	
	/**
	 * 获得当前版本号
	 * @throws PackageManager.NameNotFoundException 
	 */
	public static final String GetVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		// Throws NameNotFoundException if the package lookup fails. versionName is null when the
		// manifest sets none.
		PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		return pinfo.versionName;
	}
	
	/**
	 * 收到升级消息的保存处理
	 */
	public static final void SaveUpdateMessage(Context context, JSONObject msg) {
		try {

			// 与当前版本相同，直接不保存
			String oldVersion = null;
			try {
				oldVersion = GetVersionName(context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// If the lookup failed, oldVersion stays null and the message is saved. Example:
			// installed "1.2 " trims to "1.2" and equals the message's "1.2", so the method
			// returns without saving or broadcasting. The message's own version is not trimmed.
			if (oldVersion != null && oldVersion.trim().equals(msg.getString(MSG_PARAM_UPDATE_VERSION))) {
				return;
			}

			SharedPreferences sp = context.getSharedPreferences(MSG_NAME_UPDATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();

			// A missing or mistyped key throws JSONException before commit, so nothing is written
			// and no broadcast goes out.
			ed.putInt(MSG_PARAM_UPDATE_MSGTYPE, msg.getInt(MSG_PARAM_UPDATE_MSGTYPE));
			ed.putString(MSG_PARAM_UPDATE_MSG, msg.getString(MSG_PARAM_UPDATE_MSG));
			ed.putString(MSG_PARAM_UPDATE_VERSION, msg.getString(MSG_PARAM_UPDATE_VERSION));
			ed.putString(MSG_PARAM_UPDATE_ANDROIDURL, msg.getString(MSG_PARAM_UPDATE_ANDROIDURL));
			// "must" arrives as an integer; any nonzero value is stored as true.
			ed.putBoolean(MSG_PARAM_UPDATE_MUST, msg.getInt(MSG_PARAM_UPDATE_MUST) != 0);
			ed.putInt(MSG_PARAM_UPDATE_REMIND, msg.getInt(MSG_PARAM_UPDATE_REMIND));

			// commit writes synchronously, so receivers of the broadcast below read the new
			// values.
			ed.commit();

			// 发送广播
			SendUpdateBroadcast(context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static final void SendUpdateBroadcast(Context context) {
		Intent intent = new Intent(ACTION_UPDATE);
		context.sendBroadcast(intent);
	}
	
	public static final void SetUpdateRemindCancel(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_UPDATE, Context.MODE_PRIVATE);
		// Example: a count of 2 becomes 1 and still counts as pending; 1 becomes 0 and
		// IsHaveUpdateMessage then returns false. There is no floor, so 0 becomes -1.
		int iRemindCount = sp.getInt(MSG_PARAM_UPDATE_REMIND, 0);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(MSG_PARAM_UPDATE_REMIND, iRemindCount - 1);
		ed.commit();
	}
	
	public static final void DeleteUpdateMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_UPDATE, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Only the remind count is reset. The other saved fields remain readable through
		// GetUpdateMessage.
		ed.putInt(MSG_PARAM_UPDATE_REMIND, 0);
		ed.commit();
	}
	
	public static final boolean IsHaveUpdateMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_UPDATE, Context.MODE_PRIVATE);
		int iRemindCount = sp.getInt(MSG_PARAM_UPDATE_REMIND, 0);
		// A missing key defaults to 0, so a file never written reports no message.
		if (iRemindCount > 0) {
			return true;
		}
		return false;
	}
	
	public static final SharedPreferences GetUpdateMessage(Context context) {
		// Callers read the saved fields from this object using the MSG_PARAM_* keys.
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_UPDATE, Context.MODE_PRIVATE);
		return sp;
	}

	private static final String MSG_NAME_ACTIVITIES = "msg_name_activities";
	public static final String ACTION_ACTIVITIES = "action_activities";
	public static final String MSG_PARAM_ACTIVITIES_HASACTIVITIES = "hasActivities";
	//有活动
	public static final void SetActivities(Context context, boolean hasActivities) {
		// This form stores the flag without broadcasting.
		SetActivities(context, hasActivities, false);
	}
	public static final void SetActivities(Context context, boolean hasActivities, boolean isSendBroadcost) {
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_ACTIVITIES, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(MSG_PARAM_ACTIVITIES_HASACTIVITIES, hasActivities);
		// The commit happens before the optional broadcast, so receivers calling IsHaveActivities
		// see the new flag.
		ed.commit();
		
		if(isSendBroadcost) {
			SendActivitiesBroadcost(context, hasActivities);
		}
	}
	public static final boolean IsHaveActivities(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSG_NAME_ACTIVITIES, Context.MODE_PRIVATE);
		return sp.getBoolean(MSG_PARAM_ACTIVITIES_HASACTIVITIES, false);
	}
	public static final void SendActivitiesBroadcost(Context context, boolean hasActivities) {
		Intent intent = new Intent(ACTION_ACTIVITIES);
		// The flag travels in the extra, so receivers need not read preferences.
		intent.putExtra(MSG_PARAM_ACTIVITIES_HASACTIVITIES, hasActivities);
		context.sendBroadcast(intent);
	}
}
