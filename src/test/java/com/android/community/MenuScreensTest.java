/*
 * Walks the menu screens: the home hub, its tiles, the welcome community list, settings, follow-us
 * and the version check. Each tap is checked by the class of the activity it starts, and web
 * entries also by the extras they pass to webActivity. Starting webActivity with the intent a tile
 * produced shows that the title and URL extras end up on screen.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.community.activity.attentionActivity;
import com.android.community.activity.checkVersionActivity;
import com.android.community.activity.communityClassActivity;
import com.android.community.activity.communityWindowActivity;
import com.android.community.activity.homePageActivity2;
import com.android.community.activity.lifeCircleActivity;
import com.android.community.activity.publicFacilityActivity;
import com.android.community.activity.talkActivity;
import com.android.community.activity.userFeedbackActivity;
import com.android.community.activity.webActivity;
import com.android.community.activity.welcomePageActivity;
import com.android.community.hairactivity.SettingActivity;
import com.android.community.hairactivity.TableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The menu screens and the web page they open. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Test
	public void homeHubOpensItsFiveScreens() {
		homePageActivity2 home = start(homePageActivity2.class);
		// ids and screens are paired by index: each click must start the screen at the same
		// position.
		int[] ids = { R.id.home_window, R.id.home_circle, R.id.home_class, R.id.home_public, R.id.home_welcome };
		Class<?>[] screens = { communityWindowActivity.class, lifeCircleActivity.class, communityClassActivity.class,
				publicFacilityActivity.class, welcomePageActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(home, ids[i]);
			next(home, screens[i]);
		}
	}

	@Test
	public void tileOpensWebPageWithTitleAndUrl() {
		communityWindowActivity window = start(communityWindowActivity.class);
		click(window, R.id.window_note);
		Intent intent = next(window, webActivity.class);
		// Reusing the tile's intent makes webActivity read its title and URL from exactly what the
		// tile sent.
		webActivity web = start(webActivity.class, intent);
		assertEquals(intent.getStringExtra("title"), ((TextView) web.findViewById(R.id.web_title)).getText().toString());
		assertEquals("http://community-sv.example/community-www/App/Site/list2.html",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		click(web, R.id.web_comeback);
		assertTrue(web.isFinishing());

		click(window, R.id.window_goboard);
		webActivity board = follow(window, webActivity.class);
		// The board entry opens webActivity with no URL loaded, and it also finishes the window
		// screen.
		assertNull(shadowOf((WebView) board.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertTrue(window.isFinishing());
	}

	@Test
	public void otherMenusLeadToTheirScreens() {
		lifeCircleActivity circle = start(lifeCircleActivity.class);
		click(circle, R.id.circle_dance);
		// The dance entry's page URL ends in active.html.
		assertTrue(next(circle, webActivity.class).getStringExtra("weburl").endsWith("active.html"));
		click(circle, R.id.circle_board);
		next(circle, TableActivity.class);

		communityClassActivity classes = start(communityClassActivity.class);
		click(classes, R.id.class_baby);
		next(classes, talkActivity.class);
		click(classes, R.id.class_medicine);
		next(classes, webActivity.class);
		click(classes, R.id.class_disease);
		// The disease entry passes "7" under an empty-string extra key.
		assertEquals("7", next(classes, talkActivity.class).getStringExtra(""));

		publicFacilityActivity facilities = start(publicFacilityActivity.class);
		click(facilities, R.id.public_police);
		next(facilities, webActivity.class);
		click(facilities, R.id.public_homepage);
		next(facilities, homePageActivity2.class);
	}

	@Test
	public void welcomePickSavesTitleAndOpensMainScreen() {
		welcomePageActivity welcome = start(welcomePageActivity.class);
		ListView list = (ListView) welcome.findViewById(R.id.choosecommunity);
		// The list holds 10 communities; choosing position 3 stores a "title" in "lzy_community",
		// opens the main screen and finishes the welcome page.
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(null, 3, 3);
		assertTrue(prefs("lzy_community").contains("title"));
		next(welcome, TableActivity.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void settingsAndFollowUsOpenTheirScreens() {
		SettingActivity setting = start(SettingActivity.class);
		click(setting, R.id.setting_version);
		next(setting, checkVersionActivity.class);
		click(setting, R.id.setting_feedback);
		next(setting, userFeedbackActivity.class);
		click(setting, R.id.setting_attention);
		attentionActivity attention = follow(setting, attentionActivity.class);

		click(attention, R.id.attention_homepage);
		next(attention, homePageActivity2.class);
		click(attention, R.id.attention_board);
		next(attention, webActivity.class);
	}

	@Test
	public void versionCheckAsksServer() throws Exception {
		// The test server must be running before the screen starts, because the update check sends
		// a request to it.
		TestServer.ensureStarted();
		final checkVersionActivity version = start(checkVersionActivity.class);
		// The version label begins with "Android 1.0".
		assertTrue(((TextView) version.findViewById(R.id.version_code)).getText().toString().startsWith("Android 1.0"));
		click(version, R.id.test_update);
		// The answer arrives asynchronously as exactly one toast, so the test polls for it.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		click(version, R.id.Version_homepage);
		next(version, homePageActivity2.class);
	}
}
