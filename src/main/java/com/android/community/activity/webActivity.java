/*
 * Shows a title bar and a WebView: the title comes from the title extra and the page from the
 * weburl extra, with JavaScript enabled; the back label finishes the screen.
 */
package com.android.community.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.community.R;

/**
 * 网页：标题取"title"，有"weburl"时打开该网址
 */
public class webActivity extends Activity {

	private TextView web_comeback, web_title;
	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		initView();
		web_title.setText(getIntent().getStringExtra("title"));
		String weburl = getIntent().getStringExtra("weburl");
		web_view.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		web_view.setWebViewClient(new WebViewClient());
		// With no weburl extra, or an empty one, nothing is loaded and the view stays blank under
		// the title.
		if (weburl != null && weburl.length() > 0) {
			web_view.loadUrl(weburl);
		}
	}

	private void initView() {
		web_comeback = (TextView) findViewById(R.id.web_comeback);
		web_title = (TextView) findViewById(R.id.web_title);
		web_view = (WebView) findViewById(R.id.web_view);
		web_comeback.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.web_comeback:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
