/*
 * Main screen: the table_content area shows either the all or the hot fragment, swapped in place
 * by the first two tabs, while the other two tabs open the home and Me activities on top. The all
 * fragment is placed only on a fresh start.
 */
package com.android.community.hairactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.community.R;
import com.android.community.activity.homePageActivity2;
import com.android.community.fragment.ZoneAllFagment;
import com.android.community.fragment.ZoneHotFragment;

/**
 * 主界面：上方显示社区新闻或分类，下方是切换和入口
 */
public class TableActivity extends FragmentActivity {

	private TextView tab_all, tab_hot, tab_home, tab_me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);
		initView();
		// After recreation the fragment manager restores whichever fragment was showing, so the
		// default must not be added again.
		if (savedInstanceState == null) {
			showFragment(ZoneAllFagment.newInstance());
		}
	}

	private void initView() {
		tab_all = (TextView) findViewById(R.id.tab_all);
		tab_hot = (TextView) findViewById(R.id.tab_hot);
		tab_home = (TextView) findViewById(R.id.tab_home);
		tab_me = (TextView) findViewById(R.id.tab_me);
		tab_all.setOnClickListener(onClickListener);
		tab_hot.setOnClickListener(onClickListener);
		tab_home.setOnClickListener(onClickListener);
		tab_me.setOnClickListener(onClickListener);
	}

	private void showFragment(Fragment fragment) {
		// replace removes the current fragment, so each tap shows a new instance instead of
		// stacking them.
		getSupportFragmentManager().beginTransaction().replace(R.id.table_content, fragment).commit();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Built for every click but used only by the two tabs that start activities.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tab_all:
				showFragment(ZoneAllFagment.newInstance());
				break;
			case R.id.tab_hot:
				showFragment(ZoneHotFragment.newInstance());
				break;
			case R.id.tab_home:
				intent.setClass(getApplicationContext(), homePageActivity2.class);
				startActivity(intent);
				break;
			case R.id.tab_me:
				intent.setClass(getApplicationContext(), MeActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
