/*
 * Checks the pull-to-refresh wrapper around the news WebView on TableActivity. Dragging down or up
 * reloads the page, and the sns_id is read from preferences at the time of the drag. Calling the
 * WebViewClient's onPageFinished by hand returns the header from REFRESHING to RESET. drag builds
 * the touch sequence the wrapper reacts to.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.community.hairactivity.TableActivity;
import com.android.community.pullrefresh.ui.ILoadingLayout;
import com.android.community.pullrefresh.ui.ILoadingLayout.State;
import com.android.community.pullrefresh.ui.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pulling the news page down or up reloads it with the current settings. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	@Test
	public void pullDownAndUpReloadNewsAndFinishedPageResetsHeader() {
		TableActivity table = start(TableActivity.class);
		PullToRefreshWebView pull = (PullToRefreshWebView) table.findViewById(R.id.mywebview_url);
		WebView web = pull.getRefreshableView();
		// The header is the wrapper's first child, and its second child shows the last refresh
		// time as two-digit MM-dd HH:mm.
		ILoadingLayout header = (ILoadingLayout) pull.getChildAt(0);
		assertTrue(((TextView) ((ViewGroup) header).getChildAt(1)).getText().toString()
				.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// The id is changed after the first load, so the reload has to read preferences again to
		// pick up 41.
		prefs("user_parmer").edit().putString("sns_id", "41").commit();
		drag(pull, 10, 400);
		assertEquals(State.REFRESHING, header.getState());
		assertTrue(shadowOf(web).getLastLoadedUrl().matches(".*/News/index\\?.*&sns_id=41&.*"));
		// Calling onPageFinished stands for the page finishing its load, which must reset the
		// header.
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals(State.RESET, header.getState());

		prefs("user_parmer").edit().putString("sns_id", "42").commit();
		// An upward drag also reloads, with the sns_id current at that moment.
		drag(pull, 400, 10);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("&sns_id=42&"));
	}

	/**
	 * Sends down, a short move, a full move and up at a fixed x of 50, all with the same
	 * timestamp; e.g. 10 → 400 gives y values 10, 49, 400, 400.
	 */
	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The first small step stays close to the start point before the jump to the end, so the
		// second move is the one that carries the pull.
		float[] ys = { fromY, fromY + (toY - fromY) / 10, toY, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
	}
}
