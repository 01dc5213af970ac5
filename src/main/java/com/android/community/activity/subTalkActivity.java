/*
 * Shows a list of entries fetched from the server for an id taken from the launching intent, along
 * with a title from the "title" extra. onCreate opens a non-cancelable progress dialog and starts
 * fetch_list. Its background step posts the id and stores the parsed rows in the shared lists
 * field, and its UI-thread step closes the dialog and attaches a new adapter. The adapter fills
 * each row from lists and asynchronously loads that row's image. The board button repeats the
 * whole fetch.
 */
package com.android.community.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.community.R;
import com.android.community.network.Fetch_Wifi;
import com.android.community.util.talkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class subTalkActivity extends Activity {

	private ProgressDialog progressDialog;
	private TextView back;
	private TextView homepage;
	private TextView boardTextView;

	private String nid = "";
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

	int m_flag = 0;

	MyListAdapter myListAdapter;
	ListView mListView;

	private TextView talk_title;

	ImageDownloader mDownloader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subtalk);
		initView();
		Intent intent = getIntent();
		nid = intent.getStringExtra("");
		String titleString = intent.getStringExtra("title");
		talk_title.setText(titleString);
		// Indeterminate and not cancelable, so the user cannot dismiss it; only onPostExecute or
		// onDestroy closes it.
		progressDialog = ProgressDialog.show(this, "Loading...",
				"Please wait...", true, false);
		fetch_list fetchList = new fetch_list();
		fetchList.execute(new String[] { nid });
		back.setOnClickListener(onClickListener);
		homepage.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
	}

	private void initView() {

		talk_title = (TextView) findViewById(R.id.subtalk_name);
		back = (TextView) findViewById(R.id.subtalk_comeback);
		homepage = (TextView) findViewById(R.id.subtalk_homepage);
		boardTextView = (TextView) findViewById(R.id.subtalk_board);
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog in case the activity is destroyed while a fetch is still running; any
		// exception from dismiss is caught and printed.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			System.out.println("");
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.subtalk_comeback:
				subTalkActivity.this.finish();
				break;
			case R.id.subtalk_homepage:
				Intent intent_home = new Intent();
				intent_home.setClass(
						subTalkActivity.this.getApplicationContext(),
						homePageActivity2.class);
				subTalkActivity.this.startActivity(intent_home);
				subTalkActivity.this.finish();
				break;
			case R.id.subtalk_board:
				// Refreshing replaces the dialog reference and starts a new task, which reloads
				// lists and installs a fresh adapter when it finishes.
				progressDialog = ProgressDialog.show(subTalkActivity.this,
						"Loading...", "Please wait...", true, false);
				fetch_list fetchList = new fetch_list();
				fetchList.execute(new String[] { nid });
				break;
			}
		}
	};

	/**
	 * The task is given the id as its first parameter; data reaches the UI through the lists field
	 * rather than the task's result value, which onPostExecute does not read.
	 */
	class fetch_list extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so touching the dialog and the ListView here is
			// allowed.
			progressDialog.dismiss();
			talkUtil.flag = 0;
			// A new adapter is created on every fetch, so the list always reflects the lists value
			// replaced in doInBackground.
			mListView = (ListView) findViewById(R.id.subtalklistview);
			myListAdapter = new MyListAdapter();
			mListView.setAdapter(myListAdapter);

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... ids) {

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			// The id is sent as the request's only form parameter.
			params.add(new BasicNameValuePair("", ids[0]));
			String result = Fetch_Wifi.postHttpData(params,
					"http://app.community.example/shequ/App/Home/Index/news_list");
			// Replaces the lists reference wholesale; the adapter reads it on each call, so row
			// data comes from this assignment.
			lists = Fetch_Wifi.getContent(result);
			return null;
		}

	}

	private class MyListAdapter extends BaseAdapter {

		private class ViewHolder {
			TextView title, time, writer, content;
			ImageView mImageView;
		}

		/**
		 * Holds the holder of whichever row getView is currently filling; it is reassigned on
		 * every call.
		 */
		private ViewHolder mHolder;

		@Override
		public int getCount() {

			return lists.size();
		}

		@Override
		public Object getItem(int position) {

			// The row's "url" value is returned as the item, not the whole map.
			return lists.get(position).get("url");
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are inflated only when no recycled view is supplied; child lookups are cached
			// in a ViewHolder stored as the view's tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.subtalk_listitem, null);
				mHolder = new ViewHolder();
				mHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.subtalk_icon);
				mHolder.title = (TextView) convertView
						.findViewById(R.id.subtalk_title);
				mHolder.writer = (TextView) convertView
						.findViewById(R.id.subtalk_writer);
				mHolder.time = (TextView) convertView
						.findViewById(R.id.subpublishtime);
				mHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			String url = lists.get(position).get("url");
			mHolder.title.setText(lists.get(position).get("title"));
			mHolder.time.setText(lists.get(position).get("datetime"));
			mHolder.content.setText(Html.fromHtml(lists.get(position).get(
					"content")));
			mHolder.writer.setText(lists.get(position).get("author"));
			// The image view is tagged with its row's url so the download callback can find the
			// view that still shows that url.
			mHolder.mImageView.setTag(lists.get(position).get("url"));
			// Created once on first use and then shared by every row.
			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			// A placeholder is shown until the download completes, so a recycled row never shows
			// the previous row's bitmap.
			mHolder.mImageView.setImageResource(R.drawable.ic_launcher);
			mDownloader.imageDownload(url, mHolder.mImageView, "/appcache",
					subTalkActivity.this, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap,
								String c_url, ImageView mimageView) {

							// The view is looked up by tag instead of using the callback's view
							// argument, because the row may have been recycled for another url;
							// then no view matches and the bitmap is not applied.
							ImageView imageView = (ImageView) mListView
									.findViewWithTag(c_url);
							if (imageView != null) {
								imageView.setImageBitmap(bitmap);
								// Clearing the tag stops later lookups for the same url from
								// matching this view again.
								imageView.setTag("");
							}
						}
					});
			return convertView;
		}
	}
}
