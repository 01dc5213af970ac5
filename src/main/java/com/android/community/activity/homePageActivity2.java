/*
 * Home screen with five text entries. One shared click listener maps each view id to a target
 * activity and starts it, leaving this screen open underneath. initView must run before the
 * listeners are attached, because it fills the fields they are set on.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.community.R;

/**
 * 首页：社区之窗、生活圈、社区课堂、公共设施和选择社区的入口
 */
public class homePageActivity2 extends Activity {

	/**
	 * Filled by initView; they are null until onCreate has run it.
	 */
	private TextView home_window, home_circle, home_class, home_public, home_welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage2);
		initView();
		home_window.setOnClickListener(onClickListener);
		home_circle.setOnClickListener(onClickListener);
		home_class.setOnClickListener(onClickListener);
		home_public.setOnClickListener(onClickListener);
		home_welcome.setOnClickListener(onClickListener);
	}

	private void initView() {
		home_window = (TextView) findViewById(R.id.home_window);
		home_circle = (TextView) findViewById(R.id.home_circle);
		home_class = (TextView) findViewById(R.id.home_class);
		home_public = (TextView) findViewById(R.id.home_public);
		home_welcome = (TextView) findViewById(R.id.home_welcome);
	}

	/**
	 * Each branch only chooses the target class; startActivity runs once after the switch.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.home_window:
				intent.setClass(getApplicationContext(), communityWindowActivity.class);
				break;
			case R.id.home_circle:
				intent.setClass(getApplicationContext(), lifeCircleActivity.class);
				break;
			case R.id.home_class:
				intent.setClass(getApplicationContext(), communityClassActivity.class);
				break;
			case R.id.home_public:
				intent.setClass(getApplicationContext(), publicFacilityActivity.class);
				break;
			case R.id.home_welcome:
				intent.setClass(getApplicationContext(), welcomePageActivity.class);
				break;
			// An unknown id returns early, so an intent with no component is never started.
			default:
				return;
			}
			startActivity(intent);
		}
	};
}
