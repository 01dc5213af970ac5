/*
 * Screen that shows the attention layout and routes taps on its text links: back closes the
 * screen, while the homepage and board links each open another activity and then close this one.
 * initView has to run after setContentView and before the listeners are set, because it finds the
 * views those listeners attach to.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;

public class attentionActivity extends Activity {

	private TextView attention_backTextView;
	private TextView attention_homepage;
	private TextView attention_board;

	private ImageView attention_wechat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention);
		initView();
		attention_backTextView.setOnClickListener(onClickListener);
		attention_homepage.setOnClickListener(onClickListener);
		attention_board.setOnClickListener(onClickListener);
		attention_wechat.setOnClickListener(onClickListener);
	}

	/**
	 * One shared listener serves every registered view and picks the action by view id; an id with
	 * no case falls to default and does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			Intent intent_home;

			switch (v.getId()) {

			case R.id.attention_comeback:
				finish();
				break;

			case R.id.attention_board:
				intent = new Intent();
				intent.setClass(getApplicationContext(), webActivity.class);
				startActivity(intent);
				// Calling finish after startActivity drops this screen instead of leaving it under
				// the new one on the back stack.
				finish();
				break;

			case R.id.attention_homepage:
				intent_home = new Intent();
				intent_home.setClass(getApplicationContext(),
						homePageActivity2.class);
				startActivity(intent_home);
				finish();
				break;

			default:
				break;
			}

		}
	};

	private void initView() {
		attention_backTextView = (TextView) findViewById(R.id.attention_comeback);
		attention_homepage = (TextView) findViewById(R.id.attention_homepage);
		attention_board = (TextView) findViewById(R.id.attention_board);
		attention_wechat = (ImageView) findViewById(R.id.lzywechat);
	}
}
