/*
 * Shows the joined-events page for the current user inside a pull-to-refresh WebView. onCreateView
 * inflates the layout, and onActivityCreated then finds the pull view in it, reads the stored uid
 * into the static mUid, configures the WebView and loads the page. Pulling either way reloads the
 * page. Each page start shows a progress dialog, and each finish dismisses it, ends the pull-down
 * animation and stamps the last-updated label. Link taps open ActDatailActivity instead of
 * navigating in place, and onResume re-reads the uid without reloading.
 */
package com.android.community.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.community.R;
import com.android.community.hairactivity.ActDatailActivity;
import com.android.community.hairactivity.BaseApp;
import com.android.community.network.NetWorkHelper;
import com.android.community.pullrefresh.ui.PullToRefreshBase;
import com.android.community.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyActivitiesFragment extends Fragment{

	View contentView;
	private PullToRefreshWebView mPullWebView;
	private WebView mWebView;
	private ProgressDialog pd;
	/**
	 * Static, so the uid stored by the latest initData of any instance is seen by all instances;
	 * an empty string means no uid was stored.
	 */
	public static String mUid = "";
	private SharedPreferences sharedPreferences;
	public MyActivitiesFragment() {
	}

	/**
	 * The attached Bundle is empty, and nothing in this class reads fragment arguments.
	 */
	public static MyActivitiesFragment newInstance() {
		MyActivitiesFragment fragment = new MyActivitiesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pd = new ProgressDialog(getActivity());
		pd.setMessage("正在加载……");
		initView();
		initData();
		// Enables pull-up as well as pull-down; both directions just reload the same page.
		mPullWebView.setPullLoadEnabled(true);
		mPullWebView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						loadUrl();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						loadUrl();
					}

				});
		mWebView = mPullWebView.getRefreshableView();
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// Initial cache mode only: loadUrl picks the mode again from connectivity before every
		// load.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
				mPullWebView.onPullDownRefreshComplete();
				setLastUpdateTime();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pd.show();
				String originalUrl = mWebView.getOriginalUrl();
				String currentUrl = mWebView.getUrl();
				System.out.println("原始网页"+originalUrl);
				System.out.println("当前网页"+currentUrl);
				super.onPageStarted(view, url, favicon);
			}

			// Returning true stops the WebView from loading the link itself. The link goes to
			// ActDatailActivity under "SourceUrl", and request code 0 is passed to the activity's
			// startActivityForResult, so the result returns to the host activity.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				getActivity().getIntent();
				Intent it = new Intent(getActivity().getApplicationContext(),
						ActDatailActivity.class);
				it.putExtra("SourceUrl", url);
				getActivity().startActivityForResult(it, 0);
				return true;
			}

		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key-down: Back steps through WebView history while there is any and
				// consumes the event. Otherwise false lets the activity handle it.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
						mWebView.goBack();
						return true;
					}
				}
				return false;
			}
		});
		loadUrl();
		setLastUpdateTime();
	}
	
	
	/**
	 * Reads "uid" from the private "user_parmer" preferences; a missing key yields "".
	 */
	private void initData() {
		sharedPreferences = getActivity().getSharedPreferences("user_parmer", Context.MODE_PRIVATE);
		mUid = sharedPreferences.getString("uid", "");
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullWebView.setLastUpdatedLabel(text);
	}

	/**
	 * Month-day hour:minute with no year, for the pull view's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String formatDateTime(long time) {
		// A zero timestamp gives an empty label instead of a formatted epoch time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * When the network is up the page is always fetched fresh; offline, a cached copy is served if
	 * one exists, otherwise the network is tried.
	 */
	private void loadUrl() {
		if (NetWorkHelper.checkNetWork(getActivity())) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			mWebView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
				// A null or blank uid (for example "  ", which trims to "") sends only the device
				// uuid; otherwise both uid and uuid are sent.
				if (mUid == null || mUid.trim().equals("")) {
					mWebView.loadUrl("http://community.example/Home/User/myJoinEvent"+"?uuid="+BaseApp.getUUID(getActivity()));
				} else {
					mWebView.loadUrl("http://community.example/Home/User/myJoinEvent"+"?uid=" + mUid
							+ "&uuid="+ BaseApp.getUUID(getActivity()));
				}
	}

	private void initView() {
		mPullWebView = (PullToRefreshWebView) contentView.findViewById(R.id.mywebview_url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view;
		// contentView is kept for initView.
		contentView = inflater.inflate(R.layout.web_url, container, false);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		// Refreshes mUid so the next pull or load uses the current stored uid; it does not reload
		// by itself.
		initData();
		super.onResume();
	}
}
