/*
 * Shows the discussion entries of one board as a list. onCreate reads three ids and a title from
 * the launching intent, shows a progress dialog and starts fetch_list, which posts the ids to the
 * server on a background thread and replaces lists with the parsed rows. onPostExecute then
 * dismisses the dialog and binds a fresh MyListAdapter, which fills each row's text and loads its
 * icon through the shared ImageDownloader. Tapping a row opens subTalkActivity, and the board
 * button repeats the whole fetch.
 */
package com.android.community.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class talkActivity extends Activity {
	/**
	 * Created in onCreate and again on each board tap, dismissed by onPostExecute and once more in
	 * onDestroy.
	 */
	private ProgressDialog progressDialog;
	private TextView back, homepage, boardTextView,talk_title;
	private String title="";
	private String sid=""
			,cid=""
			,tid="";
	/**
	 * Each row maps the keys "url", "title", "datetime", "views" and "author" to strings; every
	 * fetch replaces the whole list, and the adapter and click handler read it by position.
	 */
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
	ListView mListView;
	MyListAdapter myListAdapter;
	int m_flag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talklistview);
		initView();
		Intent intent = getIntent();
		sid=intent.getStringExtra("");
		cid=intent.getStringExtra("");
		tid=intent.getStringExtra("");
		title=intent.getStringExtra("title");
		talk_title.setText(title);
		// The dialog is indeterminate and not cancelable, so the screen stays blocked until
		// onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(talkActivity.this, "Loading...", "Please wait...", true, false);
		fetch_list fetchList = new fetch_list();
		// The order matters: doInBackground reads these ids as params[0], params[1] and params[2].
		fetchList.execute(sid,cid,tid);
		back.setOnClickListener(onClickListener);
		homepage.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
	}

	private void initView() {
		talk_title=(TextView) findViewById(R.id.talk_name);
		back = (TextView) findViewById(R.id.talk_comeback);
		homepage = (TextView) findViewById(R.id.talk_homepage);
		boardTextView = (TextView) findViewById(R.id.talk_board);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.talk_comeback:
				talkActivity.this.finish();
				break;
			case R.id.talk_homepage:
				Intent intent_home = new Intent();
				intent_home.setClass(getApplicationContext(),homePageActivity2.class);
				talkActivity.this.startActivity(intent_home);
				talkActivity.this.finish();
				break;
			case R.id.talk_board:
				// A new fetch_list is built for each tap, because one AsyncTask instance can be
				// executed only once.
				progressDialog = ProgressDialog.show(talkActivity.this, "Loading...", "Please wait...", true, false);
				fetch_list fetchList = new fetch_list();
				fetchList.execute(sid,cid,tid);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Any exception from dismiss is swallowed, so super.onDestroy still runs.
		try{progressDialog.dismiss();}catch(Exception e){System.out.println("");}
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

	/**
	 * 调用网络请求，获取服务器的数据
	 * 
	 */
	class fetch_list extends AsyncTask<String, String, String> {
		/**
		 * Runs on the UI thread after doInBackground. The result s is always null, so the rows
		 * come from lists and not from s. Each fetch installs a new adapter in place of the old
		 * one.
		 */
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			progressDialog.dismiss();
			talkUtil.flag = 0;
			mListView = (ListView) findViewById(R.id.talklistview);
			myListAdapter = new MyListAdapter();
			mListView.setAdapter(myListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The row is looked up in lists at click time, so it reflects the most recent
					// fetch.
					intent.putExtra("", lists.get(position).get(""));
					intent.putExtra("title", title);
					intent.setClass(getApplicationContext(), subTalkActivity.class);
					talkActivity.this.startActivity(intent);
				}
			});
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread. It posts the three ids as form parameters and parses the reply
		 * with Fetch_Wifi.getList, then returns null.
		 */
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("", params[0]));
			parameters.add(new BasicNameValuePair("", params[1]));			
			parameters.add(new BasicNameValuePair("", params[2]));
			String result = Fetch_Wifi.postHttpData(parameters, "http://app.community.example/shequ/App/Home/Index/index");
			// The field is set before onPostExecute runs, so the adapter built there sees the new
			// rows.
			talkActivity.this.lists = Fetch_Wifi.getList(result);
			return null;
		}
	}

	/**
	 * 对搜索获得的List数据进行处理
	 * 
	 */
	private class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// An empty list yields zero rows and an empty list view.
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row's url string, not the whole map.
			return lists.get(position).get("url");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// A row layout is inflated and its child views are cached in a ViewHolder only when
			// there is no view to reuse. A recycled view brings its holder back through its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.talklistitem, null);
				mHolder = new ViewHolder();
				mHolder.mImageView = (ImageView) convertView.findViewById(R.id.talk_icon);
				mHolder.title = (TextView) convertView.findViewById(R.id.talk_title);
				mHolder.writer = (TextView) convertView.findViewById(R.id.talk_writer);
				mHolder.time = (TextView) convertView.findViewById(R.id.publishtime);
				mHolder.answer = (TextView) convertView.findViewById(R.id.answer);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			final String url = lists.get(position).get("url");
			mHolder.title.setText(lists.get(position).get("title"));
			mHolder.time.setText(lists.get(position).get("datetime"));
			mHolder.answer.setText(lists.get(position).get("views"));
			mHolder.writer.setText(lists.get(position).get("author"));
			// The url tag ties the ImageView to this row. When the view is recycled it gets a new
			// tag, so a late download for the old url finds no view to update.
			mHolder.mImageView.setTag(lists.get(position).get("url"));
			if (mDownloader == null)
				mDownloader = new ImageDownloader();
			// The placeholder is set first so that a recycled view does not keep the previous
			// row's picture while the download is pending.
			mHolder.mImageView.setImageResource(R.drawable.ic_launcher);
			mDownloader.imageDownload(url, mHolder.mImageView, "/imagecache", talkActivity.this, new OnImageDownload() {

				@Override
				public void onDownloadSucc(Bitmap bitmap, String imagePath, ImageView image) {
					// The view is found by its tag, not from the passed image. The bitmap
					// therefore lands only on a view that is still tagged with imagePath. The tag
					// is then cleared so that a second callback cannot match it.
					ImageView imageView = (ImageView) mListView.findViewWithTag(imagePath);
					if (imageView != null) {
						imageView.setImageBitmap(bitmap);
						imageView.setTag("");
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			ImageView mImageView;
			TextView title, time, writer, answer;
		}
	}

	/**
	 * Created lazily in getView and shared by all rows.
	 */
	ImageDownloader mDownloader;
}
