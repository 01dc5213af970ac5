/*
 * Checks the app's helper classes under Robolectric, using the test Application as their Context:
 * MessageHelper's stored update message and activities flag with the broadcasts they send,
 * networkStateDialog's text and buttons, Logger's level filter and NetWorkHelper's connection
 * check. Broadcasts are read back through the shadow application in the order they were sent. The
 * assertions that use get(0) therefore expect each test to start with an empty broadcast list,
 * which Robolectric gives by resetting the application between tests.
 */
package com.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.community.activity.GuideActivity;
import com.android.community.network.Logger;
import com.android.community.network.NetWorkHelper;
import com.android.community.util.MessageHelper;
import com.android.community.view.networkStateDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Update and activities messages, the network state dialog, Logger and NetWorkHelper. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Every helper call takes this as its Context, and the broadcasts they send are recorded
	 * against it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Intents come back in the order they were sent, so index 0 is the first broadcast of the
	 * test.
	 */
	private List<Intent> broadcasts() {
		return shadowOf(app).getBroadcastIntents();
	}

	/**
	 * Carries the six keys the save reads: must 0 marks it optional and remind 2 is the count that
	 * two SetUpdateRemindCancel calls use up in the first test.
	 */
	private static JSONObject update(String version) throws Exception {
		return new JSONObject().put("msgType", 1).put("msg", "new").put("version", version)
				.put("androidUrl", "http://x/a.apk").put("must", 0).put("remind", 2);
	}

	@Test
	public void updateMessageIsSavedCountedDownAndDeleted() throws Exception {
		// A message for version 1.0 is expected not to count as a pending update, while 2.0 with
		// must 3 is expected to count.
		MessageHelper.SaveUpdateMessage(app, update("1.0"));
		assertFalse(MessageHelper.IsHaveUpdateMessage(app));
		MessageHelper.SaveUpdateMessage(app, update("2.0").put("must", 3));
		assertEquals(MessageHelper.ACTION_UPDATE, broadcasts().get(0).getAction());
		// The stored must value of 3 reads back as true, so any nonzero must is kept as a
		// mandatory flag.
		assertTrue(MessageHelper.GetUpdateMessage(app).getBoolean(MessageHelper.MSG_PARAM_UPDATE_MUST, false));
		// With remind 2, the first cancel leaves the update pending and the second clears it (2 →
		// 1 → 0).
		MessageHelper.SetUpdateRemindCancel(app);
		assertTrue(MessageHelper.IsHaveUpdateMessage(app));
		MessageHelper.SetUpdateRemindCancel(app);
		assertFalse(MessageHelper.IsHaveUpdateMessage(app));
		MessageHelper.DeleteUpdateMessage(app);
		// After DeleteUpdateMessage the stored version still reads 2.0.
		assertEquals("2.0", MessageHelper.GetUpdateMessage(app).getString(MessageHelper.MSG_PARAM_UPDATE_VERSION, ""));
	}

	@Test
	public void updateMessageMissingAKeyWritesNothing() throws Exception {
		JSONObject msg = update("3.0");
		// Dropping one key makes the whole save a no-op: no version is written and no broadcast
		// goes out.
		msg.remove("remind");
		MessageHelper.SaveUpdateMessage(app, msg);
		assertFalse(MessageHelper.GetUpdateMessage(app).contains(MessageHelper.MSG_PARAM_UPDATE_VERSION));
		assertTrue(broadcasts().isEmpty());
	}

	@Test
	public void activitiesFlagBroadcastsOnlyWhenAsked() {
		// The two-argument form only stores the flag; the three-argument form with true also
		// broadcasts it.
		MessageHelper.SetActivities(app, true);
		assertTrue(MessageHelper.IsHaveActivities(app));
		assertTrue(broadcasts().isEmpty());
		MessageHelper.SetActivities(app, false, true);
		assertFalse(MessageHelper.IsHaveActivities(app));
		// The default of true means this only passes if the extra is present and actually false.
		assertFalse(broadcasts().get(0).getBooleanExtra(MessageHelper.MSG_PARAM_ACTIVITIES_HASACTIVITIES, true));
	}

	@Test
	public void networkStateDialogShowsMessageAndButtons() {
		networkStateDialog dialog = new networkStateDialog(Screens.start(GuideActivity.class), "offline", true);
		dialog.show();
		TextView message = (TextView) dialog.findViewById(R.id.custom_dialog_message);
		assertEquals("offline", message.getText().toString());
		// A null message leaves the earlier text in place.
		dialog.setMessage(null);
		assertEquals("offline", message.getText().toString());
		// A one-element array lets the anonymous listener increment a counter that the test can
		// then read.
		final int[] clicks = new int[1];
		View.OnClickListener count = new View.OnClickListener() {
			public void onClick(View v) {
				clicks[0]++;
			}
		};
		dialog.setLeftButtonOnClickListener(count);
		dialog.setRightButtonOnClickListener(count);
		dialog.setLeftMsg("retry");
		dialog.setRightMsg("later");
		Button left = (Button) dialog.findViewById(R.id.custom_dialog_conform);
		Button right = (Button) dialog.findViewById(R.id.custom_dialog_cancel);
		assertEquals("retry", left.getText().toString());
		assertEquals("later", right.getText().toString());
		left.performClick();
		right.performClick();
		assertEquals(2, clicks[0]);
		// Touching outside must not close the dialog, and show() must make it the latest dialog
		// Robolectric saw.
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
	}

	@Test
	public void loggerLevels() {
		// Each of the five calls v..e is logged or not by level: 6 lets all 5 through, 3 lets 2, 1
		// lets none, which is n − 1 for each of these levels.
		int[] levels = { 6, 3, 1 };
		int[] expected = { 5, 2, 0 };
		for (int i = 0; i < levels.length; i++) {
			// Clearing per pass keeps the counts from adding up across levels.
			ShadowLog.clear();
			Logger.LOG_LEVEL = levels[i];
			Logger.v("t", "v");
			Logger.d("t", "d");
			Logger.i("t", "i");
			Logger.w("t", "w");
			Logger.e("t", "e");
			assertEquals(expected[i], ShadowLog.getLogsForTag("t").size());
		}
		// LOG_LEVEL is static, so it is put back to 6 for the tests that run after this one.
		Logger.LOG_LEVEL = 6;
	}

	@Test
	public void checkNetWorkFollowsConnection() {
		// Robolectric starts with a connected network; removing all networks and the active info
		// must turn the check false.
		assertTrue(NetWorkHelper.checkNetWork(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetWorkHelper.checkNetWork(app));
	}
}
