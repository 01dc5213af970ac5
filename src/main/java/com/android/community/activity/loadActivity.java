/*
 * Acts as the launch screen that decides where the app goes first. onCreate shows the loading
 * layout, then asks isFirstEnter whether the "my_pref" store marks a first start. If so, a message
 * to mHandler opens GuideActivity; otherwise the "sns_id" stored in "user_parmer" picks
 * TableActivity when it is non-empty and SelectActivity when it is empty. Each path finishes this
 * activity, and onResume and onPause forward to the JPush SDK.
 */
package com.android.community.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.android.community.R;
import com.android.community.hairactivity.SelectActivity;
import com.android.community.hairactivity.TableActivity;

public class loadActivity extends BaseActivity {
	// 判断是否是第一次加载程序
	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	/**
	 * These are public static, so they are shared process-wide; userid starts at -1, and none of
	 * them is assigned in this class.
	 */
	public static String username = "";
	public static String macString = "";

	public static int userid = -1;

	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	private static final int SWITCH_MAINACTIVITY = 1000;
	private static final int SWITCH_GUIDACTIVITY = 1001;

	/**
	 * SuppressLint silences the lint warning about a non-static inner Handler that holds a
	 * reference to the activity.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SWITCH_MAINACTIVITY:
					Intent mIntent = new Intent();
					mIntent.setClass(loadActivity.this, loadActivity.class);
					loadActivity.this.startActivity(mIntent);
					loadActivity.this.finish();
					break;
				case SWITCH_GUIDACTIVITY:
					mIntent = new Intent();
					mIntent.setClass(loadActivity.this, GuideActivity.class);
					loadActivity.this.startActivity(mIntent);
					loadActivity.this.finish();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.loading);  //拿取loading布局文件
		sharedPreferences = getSharedPreferences("user_parmer", MODE_PRIVATE);  //读取shareperferences的值
		String sns_id = sharedPreferences.getString("sns_id", "");  //拿取sns_id的值，没有时返回空字符串

		// The class name passed here is only checked for null or empty; the result depends on the
		// stored "guide_activity" value.
		boolean mFirst = isFirstEnter(this, this.getClass().getName());  //第一次开启就返回TRUE,否则返回false
		if (mFirst) {
			// 如果是第一次启动，则先进入功能引导页
			mHandler.sendEmptyMessage(SWITCH_GUIDACTIVITY); //去引导页面
		} else {
			// 已保存sns_id时直接进入主界面
			if ((sns_id.length() > 0) && (sns_id != null)) {
				// A saved id such as "abc" has length 3 and leads to TableActivity; a missing key
				// yields "" and falls through to SelectActivity.
				Intent mainIntent = new Intent(loadActivity.this,
						TableActivity.class);
				loadActivity.this.startActivity(mainIntent);
				loadActivity.this.finish();
			} else {
				Intent mainIntent = new Intent(loadActivity.this,
						SelectActivity.class);
				loadActivity.this.startActivity(mainIntent);
				loadActivity.this.finish();
			}
		}
	}

	/**
	 * 判断是否是第一次启动：SharedPreferences中guide_activity未记为false时视为第一次启动
	 *
	 * @param context
	 * @param activityName
	 * @return
	 */
	private boolean isFirstEnter(Context context, String activityName) {
		// A null context or an empty name returns false, meaning it is treated as not a first
		// start.
		if (context == null || activityName == null
				|| "".equalsIgnoreCase(activityName) )
			return false;
		String preParam = "false";
		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key returns "", which is not "false", so that case counts as a first start;
		// only a stored "false" in any letter case, for example "FALSE", yields false.
		preParam = preferences.getString(KEY_GUIDE_ACTIVITY, "");
		if (preParam.equalsIgnoreCase("false")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplicationContext());
	}
}
