package com.android.community.activity;

import static com.android.community.Screens.start;
import static com.android.community.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.community.R;
import com.android.community.TestServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() throws Exception {
		TestServer.ensureStarted();
	}

	/** The text, cut at 50 characters, reaches the server and its answer is toasted. */
	@Test
	public void feedbackSent() throws Exception {
		userFeedbackActivity feedback = start(userFeedbackActivity.class);
		String content = "fb" + System.nanoTime() + "-----------------------------------------------------";
		((EditText) feedback.findViewById(R.id.user_edit_feedback)).setText(content);
		feedback.findViewById(R.id.feedback_submit).performClick();
		int shown = ShadowToast.shownToastCount();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		String log = new String(Files.readAllBytes(Paths.get(System.getProperty("server.log"))), "UTF-8");
		assertTrue(log.contains(content.substring(0, 50)));
		assertFalse(log.contains(content.substring(0, 51)));
	}
}
