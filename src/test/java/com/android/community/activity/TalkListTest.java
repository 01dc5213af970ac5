package com.android.community.activity;

import static com.android.community.Screens.click;
import static com.android.community.Screens.next;
import static com.android.community.Screens.start;
import static com.android.community.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.community.R;
import com.android.community.TestServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkListTest {

	@Before
	public void setUp() throws Exception {
		TestServer.ensureStarted();
	}

	/** The server's list fills the screen, the rows' images are downloaded and cached, a row opens
	 * its detail list with HTML content, and board reloads it. */
	@Test
	public void talkListWithImages() throws Exception {
		talkActivity talk = start(talkActivity.class, new Intent().putExtra("", "5").putExtra("title", "t"));
		ListView list = (ListView) talk.findViewById(R.id.talklistview);
		waitFor(() -> list.getChildCount() == 2 && "".equals(list.getChildAt(0).findViewById(R.id.talk_icon).getTag()));
		assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.talk_icon)).getDrawable() instanceof BitmapDrawable);
		assertEquals(2, new File(talk.getCacheDir(), "imagecache").list().length);

		list.performItemClick(list.getChildAt(0), 0, 0);
		subTalkActivity sub = start(subTalkActivity.class, next(talk, subTalkActivity.class));
		ListView items = (ListView) sub.findViewById(R.id.subtalklistview);
		waitFor(() -> items.getChildCount() == 1);
		assertEquals("周六上午九点开始", ((TextView) items.getChildAt(0).findViewById(R.id.content)).getText().toString().trim());
		Object before = items.getAdapter();
		click(sub, R.id.subtalk_board);
		waitFor(() -> items.getAdapter() != before);
	}
}
