package com.android.community.hairactivity;

import android.app.Activity;

/**
 * Base of the login and register screens.
 */
public class BaseUi extends Activity {

	public void doFinish() {
		finish();
	}
}
