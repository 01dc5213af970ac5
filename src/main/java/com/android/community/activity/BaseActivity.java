package com.android.community.activity;

import android.app.Activity;

/**
 * Base of the launch, welcome and community selection screens.
 */
public class BaseActivity extends Activity {
}
