/*
 * Registers a new account from a phone number and a password that is typed twice. A click checks,
 * in order, that the passwords match, that the phone is non-empty with a password of at least 6
 * characters, and that the phone has exactly 11 characters. Then registerAsyncTask posts the
 * phone, an MD5 of the password, the "sns_id" stored in "user_parmer" and BaseApp.getUUID. On
 * status "0" the phone and password are stored in "lzy_router_login", which loginActivity reads to
 * fill its form, and the screen closes.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.network.Fetch_Wifi;
import com.android.community.util.UUIDHelper;

import java.util.HashMap;
import java.util.Map;

public class registActivity extends BaseUi {

	private static final String TAG = "registActivity";
	private EditText et_phone, et_password, et_confimpassword;
	private Button btn_regist, b_cancle;
	private ProgressDialog progressDialog;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		initView();
	}

	public void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confimpassword = (EditText) findViewById(R.id.et_confimpassword);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		b_cancle = (Button) findViewById(R.id.b_cancle);
		
		btn_regist.setOnClickListener(onClickListener);
		b_cancle.setOnClickListener(onClickListener);
		
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.btn_regist:
				String s_password = registActivity.this.et_password.getText().toString();
				// The comparison uses the raw, untrimmed text of both fields, so surrounding
				// spaces count.
				if (s_password.equals(registActivity.this.et_confimpassword.getText().toString())) {
					// Length checks use untrimmed text. For example, phone "1380000" (7
					// characters) with matching passwords "abc123" passes here and is stopped by
					// the 11-character check below.
					if (registActivity.this.et_phone.getText().toString().length() > 0
							&& registActivity.this.et_password.getText()
									.toString().length() >= 6) {

						// This counts the characters in the field, so exactly 11 are required;
						// both 10 and 12 clear the field.
						if(registActivity.this.et_phone.length() == 11){
							registerAsyncTask registAsync = new registerAsyncTask();
							registAsync.execute("");
						}
						else{
							registActivity.this.et_phone.setText("");
							// The field is emptied first, then the red inline error is attached to
							// it.
							registActivity.this.et_phone.setError(Html.fromHtml("<font color=red>请输入手机号码正确位数!</font>"));
						}
						
					} else {
						Toast.makeText(getApplicationContext(), "密码不能少于6位，用户名不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} else{
					Toast.makeText(getApplicationContext(), "两次密码输入不一致",
							Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.b_cancle:
				registActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	class registerAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog closes before the reply is read, whatever the outcome.
			progressDialog.dismiss();
			Map<String, String> list = Fetch_Wifi.getCheckLink(result);
			// Success is decided the same way as in loginActivity: a non-empty map with "status"
			// equal to "0", ignoring case.
			if (list != null && list.size() > 0 && list.get("status").equalsIgnoreCase("0")) {

				Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT)
						.show();

				sharedPreferences = getSharedPreferences("lzy_router_login", Activity.MODE_PRIVATE);
				editor = sharedPreferences.edit();	
				
				editor.putString("name", et_phone.getText().toString().trim());
				// The stored "pass" is the trimmed password text itself, not its MD5, because
				// loginActivity puts it straight back into its password field.
				editor.putString("pass", et_password.getText().toString().trim());
				editor.commit();
				
				registActivity.this.finish();
			} else {
				// A null map shows an empty toast; otherwise the server's "msg" value is shown.
				Toast.makeText(getApplicationContext(), list != null ? list.get("msg") : "",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(registActivity.this, "请稍等...",
					"注册中，请稍后...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			String username = registActivity.this.et_phone.getText()
					.toString().trim();
			String password = registActivity.this.et_password.getText()
					.toString().trim();
			
			// "sns_id" defaults to "" when "user_parmer" has no such key; loginActivity writes
			// that key after a successful login.
			sharedPreferences = registActivity.this.getSharedPreferences("user_parmer", Activity.MODE_PRIVATE);
			String sns_id = sharedPreferences.getString("sns_id", "");
			
			String resultString = "http://i.community.example/Home/Register";
			Map<String, String> list = new HashMap<String, String>();
			list.put("username", username);
			list.put("password", UUIDHelper.getMD5(password));
			// 社区id
			list.put("sns_id", sns_id);
			// The request also carries the value returned by BaseApp.getUUID for this context.
			list.put("uuid", BaseApp.getUUID(registActivity.this));

			resultString = Fetch_Wifi.sendPost(resultString, list);
			return resultString;
		}
	}
}
