/*
 * Shows the installed app version and, on request, asks a server for the current version and
 * compares the two. The update button starts a verifyVersionInfo task: doInBackground posts a
 * request through Fetch_Wifi and parses the reply into a map, and onPostExecute, back on the UI
 * thread, compares that map's "version" entry with getVersionName and shows a toast. The other
 * buttons close the screen or open the homepage or board activity.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.network.Fetch_Wifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class checkVersionActivity extends Activity {

	private TextView backTextView;
	private TextView goHomeTextView;
	private TextView boardTextView;
	private TextView version_codeTextView;
	private Button testButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		initView();
		// The label joins the package's versionName with a fixed suffix; a null name would be
		// printed as the word null.
		version_codeTextView.setText("Android " + getVersionName() + "\ufffd\ufffd");
		testButton.setOnClickListener(onClickListener);
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent_home;
			Intent intent;

			switch (v.getId()) {

			case R.id.test_update:
				verifyVersionInfo verifyVersionTask = new verifyVersionInfo();

				// Each tap creates a new task, because an AsyncTask instance can be executed only
				// once.
				verifyVersionTask.execute("");
				break;

			case R.id.Version_comeback:
				finish();
				break;

			case R.id.Version_homepage:
				intent_home = new Intent();
				intent_home.setClass(getApplicationContext(),
						homePageActivity2.class);
				startActivity(intent_home);
				finish();
				break;

			case R.id.Version_board:
				intent = new Intent();
				intent.setClass(getApplicationContext(), webActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}

		}
	};

	private void initView() {
		backTextView = (TextView) findViewById(R.id.Version_comeback);
		goHomeTextView = (TextView) findViewById(R.id.Version_homepage);
		boardTextView = (TextView) findViewById(R.id.Version_board);
		version_codeTextView = (TextView) findViewById(R.id.version_code);
		testButton = (Button) findViewById(R.id.test_update);
	}

	/**
	 * Reads the versionName of this app's own package, returning null if the lookup throws
	 * NameNotFoundException.
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		String version = null;

		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * The map field carries the parsed reply from the background thread to onPostExecute;
	 * AsyncTask makes the write done in doInBackground visible there.
	 */
	class verifyVersionInfo extends AsyncTask<String, String, String> {
		Map<String, String> map = new HashMap<String, String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			String versionData;
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uname", " "));
			versionData = Fetch_Wifi.postHttpData(params,
					"http://203.0.113.10/app/index.php?s=/Home/Index/index");
			// Prefixing an empty string turns a null reply into the text null before it is parsed.
			map = Fetch_Wifi.resolveVersionData("" + versionData);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The comparison ignores case; a null map, or a server version equal to the installed
			// one, takes the else branch.
			if (map != null && !getVersionName().equalsIgnoreCase(map.get("version"))) {
				Toast.makeText(checkVersionActivity.this,
						"", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(checkVersionActivity.this,
						"", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

}
