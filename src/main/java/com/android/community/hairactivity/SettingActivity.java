/*
 * Settings screen with three text entries, each opening its own activity for the version check,
 * feedback or follow page through one listener that switches on the view id.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.community.R;
import com.android.community.activity.attentionActivity;
import com.android.community.activity.checkVersionActivity;
import com.android.community.activity.userFeedbackActivity;

/**
 * 设置：版本检查、意见反馈、关注我们
 */
public class SettingActivity extends Activity {

	/**
	 * Found and wired by initView during onCreate; null before that.
	 */
	private TextView setting_version, setting_feedback, setting_attention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView();
	}

	private void initView() {
		setting_version = (TextView) findViewById(R.id.setting_version);
		setting_feedback = (TextView) findViewById(R.id.setting_feedback);
		setting_attention = (TextView) findViewById(R.id.setting_attention);
		setting_version.setOnClickListener(onClickListener);
		setting_feedback.setOnClickListener(onClickListener);
		setting_attention.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch only sets the target class; startActivity runs once after the switch.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.setting_version:
				intent.setClass(getApplicationContext(), checkVersionActivity.class);
				break;
			case R.id.setting_feedback:
				intent.setClass(getApplicationContext(), userFeedbackActivity.class);
				break;
			case R.id.setting_attention:
				intent.setClass(getApplicationContext(), attentionActivity.class);
				break;
			// Unknown ids return before startActivity, so an intent with no component is never
			// sent.
			default:
				return;
			}
			startActivity(intent);
		}
	};
}
