/*
 * Exercises TableActivity, the main screen with tabbed fragments over a pull-to-refresh WebView,
 * together with MyActivitiesActivity and the ActDatailActivity detail page. Page URLs are built
 * from the "user_parmer" preferences and always end in BaseApp's uuid, and the checks compare the
 * last URL given to the WebView's shadow. Links tapped in a page go through the WebViewClient,
 * which opens the detail page with the link instead of loading it in place.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.community.activity.homePageActivity2;
import com.android.community.fragment.ZoneAllFagment;
import com.android.community.fragment.ZoneHotFragment;
import com.android.community.hairactivity.ActDatailActivity;
import com.android.community.hairactivity.BaseApp;
import com.android.community.hairactivity.MeActivity;
import com.android.community.hairactivity.MyActivitiesActivity;
import com.android.community.hairactivity.TableActivity;
import com.android.community.pullrefresh.ui.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its news and category pages, my events and the detail page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The WebView sits inside the pull-to-refresh wrapper, so the tests reach it through
	 * getRefreshableView.
	 */
	private static WebView web(Activity a) {
		return ((PullToRefreshWebView) a.findViewById(R.id.mywebview_url)).getRefreshableView();
	}

	private static String loaded(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	@Test
	public void mainScreenShowsNewsSwitchesAndOpensEntries() {
		prefs("user_parmer").edit().putString("street_id", "1").putString("sns_id", "2").commit();
		TableActivity table = start(TableActivity.class);
		// The uuid comes from BaseApp and ends every URL the screens load.
		String uuid = BaseApp.getUUID(table);
		assertTrue(table.getSupportFragmentManager().findFragmentById(R.id.table_content) instanceof ZoneAllFagment);
		// With no uid stored, the news URL carries only street_id, sns_id and uuid.
		assertEquals("http://community.example/Home/News/index?street_id=1&sns_id=2&uuid=" + uuid, loaded(table));

		// a new community reaches the page through the refreshUrl broadcast
		prefs("user_parmer").edit().putString("sns_id", "5").putString("uid", "7").commit();
		// Changing preferences alone does not reload the page; the "refreshUrl" broadcast does,
		// and idle() lets the receiver run before the check.
		table.sendBroadcast(new Intent("refreshUrl"));
		idle();
		// Once uid is stored it is inserted between sns_id and uuid, e.g. sns_id=5&uid=7&uuid=….
		assertEquals("http://community.example/Home/News/index?street_id=1&sns_id=5&uid=7&uuid=" + uuid, loaded(table));

		click(table, R.id.tab_hot);
		assertTrue(table.getSupportFragmentManager().findFragmentById(R.id.table_content) instanceof ZoneHotFragment);
		// The category page takes only uid and uuid, not the street or community.
		assertEquals("http://community.example/Home/Category?uid=7&uuid=" + uuid, loaded(table));
		click(table, R.id.tab_all);
		assertTrue(table.getSupportFragmentManager().findFragmentById(R.id.table_content) instanceof ZoneAllFagment);

		click(table, R.id.tab_home);
		next(table, homePageActivity2.class);
		click(table, R.id.tab_me);
		next(table, MeActivity.class);
	}

	@Test
	public void categoriesWithoutUserAndTappedLinkOpensDetail() {
		TableActivity table = start(TableActivity.class);
		click(table, R.id.tab_hot);
		assertEquals("http://community.example/Home/Category?uuid=" + BaseApp.getUUID(table), loaded(table));
		// Calling shouldOverrideUrlLoading directly stands for a tap on a link inside the category
		// page.
		shadowOf(web(table)).getWebViewClient().shouldOverrideUrlLoading(web(table), "http://community.example/a/1");
		ActDatailActivity detail = follow(table, ActDatailActivity.class);
		assertEquals("http://community.example/a/1", shadowOf((WebView) detail.findViewById(R.id.webview_act)).getLastLoadedUrl());

		click(detail, R.id.act_share);
		// Share starts a chooser whose wrapped ACTION_SEND intent carries the page URL in its
		// text.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://community.example/a/1"));
		click(detail, R.id.act_cancle);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void detailWithoutUrlToastsAndCloses() {
		// Started with no URL extra, the detail page shows the failure toast and finishes during
		// creation.
		ActDatailActivity detail = start(ActDatailActivity.class);
		assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void myEventsLoadAndOpenDetail() {
		prefs("user_parmer").edit().putString("uid", "9").commit();
		MyActivitiesActivity events = start(MyActivitiesActivity.class);
		assertEquals("http://community.example/Home/User/myJoinEvent?uid=9&uuid="
				+ BaseApp.getUUID(RuntimeEnvironment.getApplication()), loaded(events));
		shadowOf(web(events)).getWebViewClient().shouldOverrideUrlLoading(web(events), "http://community.example/e/2");
		// The tapped link reaches the detail page as the "SourceUrl" extra.
		assertEquals("http://community.example/e/2", next(events, ActDatailActivity.class).getStringExtra("SourceUrl"));
	}
}
