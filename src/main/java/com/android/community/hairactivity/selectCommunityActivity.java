/*
 * Lists the communities of one street and returns the chosen one to its caller. onCreate reads the
 * street id from the SelectActivity.STREET_ID_PARAMS_STRING extra, shows a modal dialog and starts
 * getCommListAsyncTask. That task GETs the list and parses it with Fetch_Wifi.getStreetID into
 * maps that have "sns_id" and "sns_name". Tapping a row returns both values with
 * RESULT_STATUS_SUCCESS, and the cancel button returns RESULT_STATUS_FAILED with no data.
 */
package com.android.community.hairactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.activity.BaseActivity;
import com.android.community.network.Fetch_Wifi;

import java.util.List;
import java.util.Map;

public class selectCommunityActivity extends BaseActivity {
	
	private LayoutInflater listContainer; // 视图容器
	private ListView listView;
	private ProgressDialog progressDialog;
	/**
	 * The field is static, so it is shared by every instance. It is set in onCreate before the
	 * task starts and read by doInBackground; when the extra is absent, getStringExtra gives null
	 * and the URL ends in the text "null".
	 */
	public static String street_id = "";
	private CommunityAdapter adapter;
	/**
	 * This field is replaced when the reply is parsed. Rows exist only after the adapter is set,
	 * which happens only for a non-empty list, so item clicks always index into a filled list.
	 */
	private List<Map<String, Object>> list;
	private Button comnity_cancle;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_community);
		initView();
		
		street_id = getIntent().getStringExtra(SelectActivity.STREET_ID_PARAMS_STRING);
		// The dialog is shown here rather than in onPreExecute, and onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(selectCommunityActivity.this, "请稍后...",
				"正在加载社区信息...", true, false);
		
		getCommListAsyncTask getAsyncTask = new getCommListAsyncTask();
		getAsyncTask.execute("");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(selectCommunityActivity.this, SelectActivity.class);
				// The position indexes the same list the adapter renders, so the returned values
				// belong to the tapped row; both are turned into strings with toString.
				intent.putExtra(SelectActivity.SNS_ID_RESULT_STRING, list.get(position).get("sns_id").toString());
				intent.putExtra(SelectActivity.SNS_NAME_RESULT_STRING, list.get(position).get("sns_name").toString());
				// The result is set before finish so that the caller receives it in
				// onActivityResult.
				setResult(SelectActivity.RESULT_STATUS_SUCCESS, intent);
				finish();
			}
		});
		
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.community_list);
		this.comnity_cancle = (Button) findViewById(R.id.comnity_cancle);
		this.comnity_cancle.setOnClickListener(onClickListener);
	}
	
	class getCommListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A null or empty parse result sets no adapter and only shows the failure toast,
			// leaving the list empty.
			list = Fetch_Wifi.getStreetID(result);
			if (list != null && list.size() > 0) {
				adapter = new CommunityAdapter(getApplicationContext(), list);
				listView.setAdapter(adapter);
			}else{
				Toast.makeText(getApplicationContext(), "获取社区列表失败", Toast.LENGTH_SHORT)
				.show();
			}
			
			// The dialog is dismissed after either branch, so a failed load does not leave the
			// screen blocked.
			progressDialog.dismiss();
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The street id is appended as the last path segment; for street id "12" the path ends
			// in "/street_id/12".
			String resultString = "http://i.community.example/Home/Sns/index/street_id/" + street_id;
			resultString = Fetch_Wifi.sendGet(resultString);
			return resultString;
		}
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.comnity_cancle:
				setResult(SelectActivity.RESULT_STATUS_FAILED);
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private class CommunityAdapter extends BaseAdapter {
		/**
		 * The adapter holds the same list object the activity parsed, not a copy.
		 */
		private List<Map<String, Object>> list;

		public CommunityAdapter(Context context, List<Map<String, Object>> list) {
			listContainer = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// 获取listView的item总数
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is simply its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// A recycled row view is reused, and a new row is inflated only when none is passed
			// in.
			if (convertView == null) {
				view = View.inflate(selectCommunityActivity.this,
						R.layout.item_selectcom, null);
			}

			TextView tv_title = (TextView) view
					.findViewById(R.id.selectcom_name);
			// Each row shows only the "sns_name" value of its map.
			tv_title.setText(list.get(position).get("sns_name").toString());

			return view;
		}

		public final class ListItemView { // 自定义控件集合
			public TextView name;
		}

	}
}
