/*
 * Shows a news page for the user's street and community in a pull-to-refresh WebView.
 * onActivityCreated wires the view from onCreateView's layout and loads the stored ids from
 * preferences, then builds the URL and loads it. A pull in either direction, or any "refreshUrl"
 * broadcast, re-reads the ids and reloads. The receiver is registered at the end of
 * onActivityCreated and unregistered in onDestroy, so the two must stay paired. Page start and
 * finish drive a progress dialog, the refresh animation and the last-updated label, and link taps
 * open ActDatailActivity.
 */
package com.android.community.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.android.community.hairactivity.BaseApp;
import com.android.community.hairactivity.ActDatailActivity;
import com.android.community.network.NetWorkHelper;
import com.android.community.pullrefresh.ui.PullToRefreshBase;
import com.android.community.pullrefresh.ui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZoneAllFagment extends Fragment{

	View contentView;
	private PullToRefreshWebView mPullWebView;
	private WebView mWebView;
	/**
	 * These three ids are static, so values written by any instance's initData are shared by every
	 * instance; each is "" when not stored.
	 */
	public static String street_id = "";
	public static String sns_id = "";
	public static String mUid = "";
	private ProgressDialog pd;
	private SharedPreferences sharedPreferences;
	public ZoneAllFagment() {
	}

	public static ZoneAllFagment newInstance() {
		ZoneAllFagment fragment = new ZoneAllFagment();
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
		mPullWebView.setPullLoadEnabled(true);
		mPullWebView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			// Re-reading preferences before each reload means a changed uid, street or sns id
			// takes effect on the next pull.
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				initData();
				loadUrl();
			}
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				initData();
				loadUrl();
			}
		});
		mWebView = mPullWebView.getRefreshableView();
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the dialog opened in onPageStarted and ends the pull-down animation for
				// this load.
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

			// Returning true keeps the link out of this WebView; it opens in ActDatailActivity via
			// the host activity with request code 0.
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
			// Returns false for every key, so Back goes to the activity rather than through
			// WebView history.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		loadUrl();
		setLastUpdateTime();
		//注册广播
		IntentFilter intentFilter = new IntentFilter("refreshUrl");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}

	static class JSInterface{
		public void getClass2(){
		}
	}
	
	/**
	 * Reads uid, street_id and sns_id from the private "user_parmer" preferences; each missing key
	 * becomes "".
	 */
	private void initData() {
		sharedPreferences = getActivity().getSharedPreferences(
				"user_parmer", Context.MODE_PRIVATE);
		mUid = sharedPreferences.getString("uid", "");
		street_id = sharedPreferences.getString("street_id","");
		sns_id = sharedPreferences.getString("sns_id","");
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullWebView.setLastUpdatedLabel(text);
	}

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Zero maps to an empty label; any other time is formatted as month-day hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * Online forces a network fetch that ignores the cache; offline uses a cached copy when
	 * available.
	 */
	private void loadUrl() {
		if (NetWorkHelper.checkNetWork(getActivity())) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			mWebView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		StringBuffer url = new StringBuffer();
		url.append("http://community.example/Home");
		url.append("/News/index");
		// street_id and sns_id are appended even when empty, so with nothing stored the query
		// starts "?street_id=&sns_id=".
		url.append("?street_id=");
    	url.append(street_id);
    	url.append("&sns_id=");
    	url.append(sns_id);
		// uid is added only when it is non-blank; uuid is always last. For example, uid "42" gives
		// "...&sns_id=<sns>&uid=42&uuid=<uuid>".
		if (mUid !=null && !mUid.trim().equals("")) {
			url.append("&uid=");
			url.append(mUid);
		}
		url.append("&uuid=");
		url.append(BaseApp.getUUID(getActivity()));	
		mWebView.loadUrl(url.toString());
	}

	private void initView() {
		mPullWebView = (PullToRefreshWebView) contentView.findViewById(R.id.mywebview_url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.web_url, container, false);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Updates the static ids after resuming but does not reload; the new values apply on the
		// next pull or broadcast.
		initData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must stay paired with the registration in onActivityCreated, because unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(refreshReceiver);
	}
	
	/**
	 * For a context-registered receiver, onReceive runs on the main thread, so touching the
	 * WebView here is allowed.
	 */
	private class RefreshReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
			loadUrl();
		}
	}

	/**
	 * Created with the fragment, so the same instance exists for both registerReceiver and
	 * unregisterReceiver.
	 */
	private RefreshReceiver refreshReceiver = new RefreshReceiver();
}
