/*
 * Hosts MyActivitiesFragment in the window's content view, with no layout of its own.
 */
package com.android.community.hairactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.community.fragment.MyActivitiesFragment;

/**
 * 我参加的活动
 */
public class MyActivitiesActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the existing fragment, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, MyActivitiesFragment.newInstance()).commit();
		}
	}
}
