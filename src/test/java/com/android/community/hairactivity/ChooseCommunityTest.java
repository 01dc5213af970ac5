package com.android.community.hairactivity;

import static com.android.community.Screens.click;
import static com.android.community.Screens.next;
import static com.android.community.Screens.start;
import static com.android.community.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.android.community.R;
import com.android.community.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseCommunityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.ensureStarted();
	}

	/** A street, then one of its communities; OK saves both and opens the main screen. */
	@Test
	public void streetThenCommunitySaved() throws Exception {
		SelectActivity select = start(SelectActivity.class);
		click(select, R.id.tv_street);
		pick(select, selectStreetActivity.class, R.id.street_list, 0);
		click(select, R.id.tv_community);
		assertEquals(2, pick(select, selectCommunityActivity.class, R.id.community_list, 1).getCount());
		click(select, R.id.btn_ok);

		SharedPreferences prefs = select.getSharedPreferences("user_parmer", 0);
		assertEquals("1", prefs.getString("street_id", ""));
		assertEquals("东湖街道", prefs.getString("street_name", ""));
		assertEquals("12", prefs.getString("sns_id", ""));
		assertEquals("东湖二社区", prefs.getString("sns_name", ""));
		next(select, TableActivity.class);
	}

	@Test
	public void communityOrOkBeforeStreetRefused() {
		SelectActivity select = start(SelectActivity.class);
		click(select, R.id.tv_community);
		assertEquals("请选择街道", ShadowToast.getTextOfLatestToast());
		click(select, R.id.btn_ok);
		assertEquals("请选择社区", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void streetWithoutCommunitiesGivesFailedListToast() throws Exception {
		start(selectCommunityActivity.class, new Intent().putExtra(SelectActivity.STREET_ID_PARAMS_STRING, "99"));
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("获取社区列表失败", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the list screen the selector started, picks a row of the server's list, hands the result back. */
	private ListView pick(SelectActivity select, Class<? extends Activity> cls, int listId, int position) throws Exception {
		Intent request = next(select, cls);
		Activity child = start(cls, request);
		ListView list = (ListView) child.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, position, position);
		shadowOf(select).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return list;
	}
}
