package com.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.community.network.Fetch_Wifi;
import com.android.community.util.UUIDHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared steps of the screen tests: start a screen, tap a view, follow what it started, wait for the server. */
public class Screens {

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The next screen the activity started, checked against the expected class. */
	public static Intent next(Activity a, Class<?> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** Opens the next started screen as the app would. */
	public static <T extends Activity> T follow(Activity a, Class<T> expected) {
		return start(expected, next(a, expected));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until the condition holds (at most 15 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}

	/** Registers a new phone (password "secret1") with the server replacement. */
	public static String registeredPhone() throws Exception {
		TestServer.ensureStarted();
		String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", phone);
		form.put("password", UUIDHelper.getMD5("secret1"));
		form.put("sns_id", "11");
		form.put("uuid", "test");
		Fetch_Wifi.sendPost("http://i.community.example/Home/Register", form);
		return phone;
	}

	/** Logs a new phone in with the server replacement and saves its uid as the app does. */
	public static String loggedInUser() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", registeredPhone());
		form.put("password", UUIDHelper.getMD5("secret1"));
		String uid = Fetch_Wifi.getCheckLinkByLogin(Fetch_Wifi.sendPost("http://i.community.example/Home/Login", form)).get("uid");
		prefs("user_parmer").edit().putString("uid", uid).commit();
		return uid;
	}

	public static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
	}
}
