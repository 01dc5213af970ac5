/*
 * Lets the user pick a street, then a community within it, through two picker screens, keeping the
 * choice in static fields seeded from the "user_parmer" preferences. A community can only be
 * picked after a street, and changing the street clears the community. Confirming during
 * registration saves the choice at once and opens TableActivity. When it is opened with
 * isUpdateSNS true, it first posts uid and sns_id to the server and saves only if the server
 * reports success. Saving writes the four keys and broadcasts "refreshUrl".
 */
package com.android.community.hairactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.activity.BaseActivity;
import com.android.community.network.Fetch_Wifi;

import java.util.HashMap;
import java.util.Map;

public class SelectActivity  extends BaseActivity{
	/**
	 * Request codes for the street and community pickers.
	 */
	public static final int STREET_CODE = 0;
	public static final int SNS_CODE = 1;
	public static final String STREET_ID_PARAMS_STRING = "street_id_params_string";
	public static final String STREET_ID_RESULT_STRING = "street_id_result_string";
	public static final String SNS_ID_RESULT_STRING = "sns_id_result_string";
	public static final String STREET_NAME_RESULT_STRING = "street_name_result_string";
	public static final String SNS_NAME_RESULT_STRING = "sns_name_result_string";
	/**
	 * The pickers must return result code 1; Activity.RESULT_OK (-1) is not treated as success
	 * here.
	 */
	public static final int RESULT_STATUS_SUCCESS = 1;
	public static final int RESULT_STATUS_FAILED = 0;
	private LinearLayout	tv_street;
	private LinearLayout	tv_community;
	private Button              btn_ok;
	private TextView            tv_StreetName,tv_CommnuityName;
	/**
	 * These are static, so they are shared by all instances and visible to other classes, but
	 * initSNSInfo overwrites them on every onCreate.
	 */
	public static String        street_id="",sns_id="";
	public static String        street_name="",sns_name="";
	private SharedPreferences   sharedPreferences;
	private SharedPreferences.Editor editor;
	private ProgressDialog      progressDialog;
	/**
	 * 判断是否是从个人信息页面进入的这个页面
	 * 还是注册时选择身份
	 */
	private boolean mIsUpdateSNS = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_community1);
		initView();
		// True only when MeInfoActivity opens this screen for a logged-in user; the default false
		// means the registration path.
		mIsUpdateSNS = this.getIntent().getBooleanExtra("isUpdateSNS", false);
		initSNSInfo();
	}

		private void initView() {
			tv_street =  (LinearLayout) findViewById(R.id.tv_street);
			tv_community =  (LinearLayout) findViewById(R.id.tv_community);
			btn_ok = (Button)findViewById(R.id.btn_ok);
			tv_StreetName = (TextView) findViewById(R.id.tv_StreetName);
			tv_CommnuityName = (TextView) findViewById(R.id.tv_CommnuityName);
			tv_street.setOnClickListener(onClickListener);
			tv_community.setOnClickListener(onClickListener);
			btn_ok.setOnClickListener(onClickListener);
		}
		
		private void initSNSInfo(){
			sharedPreferences = getSharedPreferences("user_parmer", MODE_PRIVATE);
			street_id = sharedPreferences.getString("street_id", "");
			street_name = sharedPreferences.getString("street_name", "请选择街道");
			sns_id = sharedPreferences.getString("sns_id", "");
			sns_name = sharedPreferences.getString("sns_name", "请选择社区");
			// The getString defaults apply only when a key is missing, so stored empty names are
			// also replaced by the prompt text here.
			if (street_name==null||street_name.trim().equals("")) {
				street_name = "请选择街道";
			}
			if (sns_name==null||sns_name.trim().equals("")) {
				sns_name = "请选择社区";
			}
			tv_StreetName.setText(street_name);
			tv_CommnuityName.setText(sns_name);
		}
		
		private void chooseStreet(){
			Intent i=new Intent();
			i.setClass(this, selectStreetActivity.class);
			startActivityForResult(i,STREET_CODE);
		}
		
		private void chooseCommunity(){
			Intent i=new Intent();
			i.setClass(this, selectCommunityActivity.class);
			// Sends the chosen street id so the community picker is scoped to that street.
			i.putExtra(STREET_ID_PARAMS_STRING, street_id);
			startActivityForResult(i,SNS_CODE);
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_STATUS_SUCCESS) {
				// data是选择页面的返回值
				switch (requestCode) {
				case STREET_CODE:
					// 街道改变时，需要清除原先的sns相关信息
					String streetIdTemp = data.getStringExtra(STREET_ID_RESULT_STRING);
					// For example, if the stored street is "A" and the picker returns "B", the
					// community is cleared and the OK button refuses until a community in "B" is
					// chosen; returning "A" again keeps it.
					if (!street_id.equals(streetIdTemp)) {
						sns_id = "";
						sns_name = "请选择社区";
						tv_CommnuityName.setText(sns_name);
					}
					street_id = data.getStringExtra(STREET_ID_RESULT_STRING);
					street_name = data.getStringExtra(STREET_NAME_RESULT_STRING);
					tv_StreetName.setText(street_name);
					break;
				case SNS_CODE:
					sns_id = data.getStringExtra(SNS_ID_RESULT_STRING);
					sns_name = data.getStringExtra(SNS_NAME_RESULT_STRING);
					tv_CommnuityName.setText(sns_name);
					break;
				}
			}
		}
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_street:
					chooseStreet();
					break;
				case R.id.tv_community:
					// Community selection requires a street id first.
					if (street_id == null||street_id.length()<=0) {
						Toast.makeText(getApplicationContext(), "请选择街道", Toast.LENGTH_SHORT).show();
					}else {
						chooseCommunity();
					}
					break;
				case R.id.btn_ok:
					// Both ids must be non-empty before anything is saved or sent.
					if (street_id == null||street_id.length()<=0||sns_id == null||sns_id.length()<=0) {
						Toast.makeText(getApplicationContext(), "请选择社区", Toast.LENGTH_SHORT).show();
					}else {
						doOk();
					}
					break;
				default:
					break;
				}
			}
		};
		private void doOk() {
			// The dialog is indeterminate and cannot be cancelled by the user.
			progressDialog = ProgressDialog.show(this, "请稍等...",
					"选择社区中，请稍后...", true, false);
			if (mIsUpdateSNS) {
				new updateSNSAsyncTask().execute();
			}else {
				// Registration path: the choice is saved locally without a server call, then the
				// app moves on to TableActivity.
				saveSNS();
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "选择社区成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), TableActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
		private void saveSNS(){
			sharedPreferences = getSharedPreferences("user_parmer", MODE_PRIVATE);
			editor = sharedPreferences.edit();
			editor.putString("street_id", street_id);
			editor.putString("street_name", street_name);
			editor.putString("sns_id", sns_id);
			editor.putString("sns_name", sns_name);
			// 保存更新
			editor.commit();
			// 保存社区名称的同时发送刷新广播
			Intent intent = new Intent();
			// Same action MeInfoActivity sends on logout, so listeners refresh after either
			// change.
			intent.setAction("refreshUrl");
			sendBroadcast(intent);
		}
		
		class updateSNSAsyncTask extends AsyncTask<Void, String, String>{
			
			@Override
			protected void onPostExecute(String result) {
				progressDialog.dismiss();
				super.onPostExecute(result);
				Map<String, String> list = Fetch_Wifi.getUpdateUser(result);
				// Preferences are saved only on "msgStatus" "0", so a failed update leaves the
				// stored community unchanged.
				if (list!=null&&list.size() > 0&&list.get("msgStatus").equalsIgnoreCase("0")) {
					// 保存更新
					saveSNS();
					Toast.makeText(getApplicationContext(), list.get("msg"), Toast.LENGTH_SHORT).show();
				}else if (list!=null&&list.get("msg")!=null) {
					Toast.makeText(getApplicationContext(), list.get("msg"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(getApplicationContext(), "修改社区失败！", Toast.LENGTH_SHORT).show();
				}
				// The screen closes whatever the outcome, and the dialog was already dismissed
				// above.
				SelectActivity.this.finish();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				sharedPreferences = getSharedPreferences("user_parmer", MODE_PRIVATE);
				// Reads the uid inside the task, so an empty string is sent if no user is stored.
				String uid = sharedPreferences.getString("uid", "");
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				// Only the community id is sent; the street is saved locally by saveSNS after
				// success.
				map.put("sns_id", sns_id);
				String msg = Fetch_Wifi.sendPost("http://api.community.example/Home/User/updateUserSNS", map);
				return msg;
			}
			
		}
		@Override
		protected void onResume() {
			super.onResume();
		}
}
