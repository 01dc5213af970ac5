/*
 * Drives loadActivity, the launch screen, through its routes, which depend on the "my_pref" guide
 * flag and the "user_parmer" community id. A first start goes to GuideActivity, and its start
 * button stores the flag and returns to loading, which then asks for a community. A stored flag
 * plus sns_id goes straight to TableActivity.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.android.community.activity.GuideActivity;
import com.android.community.activity.loadActivity;
import com.android.community.hairactivity.MeActivity;
import com.android.community.hairactivity.SelectActivity;
import com.android.community.hairactivity.TableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen's routing and the guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstStartShowsGuideOnceThenAsksForCommunity() {
		loadActivity load = start(loadActivity.class);
		idle();
		GuideActivity guide = follow(load, GuideActivity.class);
		click(guide, R.id.guide_start);
		// The guide stores its seen state as the string "false", not as a boolean.
		assertEquals("false", prefs("my_pref").getString("guide_activity", ""));
		loadActivity again = follow(guide, loadActivity.class);
		idle();
		next(again, SelectActivity.class);
	}

	@Test
	public void savedCommunityOpensMainScreen() {
		// The uppercase value still routes past the guide, so the flag is compared without regard
		// to case.
		prefs("my_pref").edit().putString("guide_activity", "FALSE").commit();
		prefs("user_parmer").edit().putString("sns_id", "3").commit();
		loadActivity load = start(loadActivity.class);
		idle();
		next(load, TableActivity.class);
	}

	/** Apps that target Android 7 or later may not open world-readable preferences: the start and Me must not ask. */
	@Test
	public void firstStartAndMeRunOnNewerTargets() {
		// Raising targetSdkVersion before anything starts makes the first-start path and
		// MeActivity run under Android 7 rules; the test passes if nothing throws.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		loadActivity load = start(loadActivity.class);
		idle();
		GuideActivity guide = follow(load, GuideActivity.class);
		click(guide, R.id.guide_start);
		next(guide, loadActivity.class);
		start(MeActivity.class);
	}
}
