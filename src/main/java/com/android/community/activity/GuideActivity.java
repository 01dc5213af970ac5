/*
 * Shows one start button; pressing it stores the string "false" under guide_activity in the
 * my_pref preferences, opens loadActivity and finishes this screen so Back does not return to it.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.community.R;

/**
 * 功能引导页：离开时记下guide_activity=false，再由loadActivity决定去向
 */
public class GuideActivity extends Activity {

	private Button guide_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initView();
	}

	private void initView() {
		guide_start = (Button) findViewById(R.id.guide_start);
		guide_start.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guide_start:
				// commit() writes synchronously, so the flag is stored before the next screen
				// starts.
				getSharedPreferences("my_pref", MODE_PRIVATE).edit()
						.putString("guide_activity", "false").commit();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), loadActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
