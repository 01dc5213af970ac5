/*
 * Shows a login form and signs the user in against the server. The form is pre-filled from the
 * "lzy_router_login" preferences in onCreate and again in onResume, so values stored there by
 * registActivity appear on return from registration. A login click checks that both fields are
 * non-empty and starts loginAsyncTask. That task shows a modal dialog, posts the username and an
 * MD5 of the password, and parses the reply with Fetch_Wifi.getCheckLinkByLogin. On success it
 * sets MeActivity.loginBoolean, saves the avatar and profile fields, broadcasts "refreshUrl" and
 * closes the screen.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.image.camare.FileUtils;
import com.android.community.image.camare.ImageUtils;
import com.android.community.network.Fetch_Wifi;
import com.android.community.util.UUIDHelper;

import java.util.HashMap;
import java.util.Map;

public class loginActivity extends BaseUi {

	private static final String TAG = "loginActivity";
	private Button btn_login, b_register, b_cancle;
	private ProgressDialog progressDialog;
	private EditText login_username, login_password;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		initUserLoginInfo();
		
	}

	// 初始化登陆信息。
	private void initUserLoginInfo() {
		// Missing "name" or "pass" keys give empty strings, so a first launch shows blank fields
		// rather than failing.
		sharedPreferences = this.getSharedPreferences("lzy_router_login", Activity.MODE_PRIVATE);
		this.login_username.setText(sharedPreferences.getString("name", ""));
		this.login_password.setText(sharedPreferences.getString("pass", ""));
	}

	/**
	 * All three buttons share one listener, which picks the action from the clicked view's id.
	 */
	public void initView() {
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		b_register = (Button) findViewById(R.id.b_register);
		b_cancle = (Button) findViewById(R.id.b_cancle);
		
		btn_login.setOnClickListener(onClickListener);
		b_register.setOnClickListener(onClickListener);
		b_cancle.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {

			case R.id.btn_login:
				String s_username = loginActivity.this.login_username
						.getText().toString().trim();
				String s_password = loginActivity.this.login_password
						.getText().toString().trim();
				// Both values are trimmed, so input made only of spaces counts as empty. The phone
				// check runs first, so with both fields empty only the phone prompt appears.
				if (s_username.equals("")) {
					Toast.makeText(loginActivity.this, "请输入手机号！",
							Toast.LENGTH_SHORT).show();
				} else if (s_password.equals("")) {
					Toast.makeText(loginActivity.this, "请输入密码！",
							Toast.LENGTH_SHORT).show();
				} else {
					loginAsyncTask loginAsyncT = new loginAsyncTask();
					// The "" argument is ignored, because doInBackground reads the text fields
					// again itself.
					loginAsyncT.execute("");
				}
				break;

			case R.id.b_register:
				intent = new Intent();
				// Registration opens on top of this screen, which stays alive, and onResume
				// refills the fields when the user comes back.
				intent.setClass(getApplicationContext(), registActivity.class);
				startActivity(intent);
				break;
			case R.id.b_cancle:
				loginActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	class loginAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the reply is parsed, so it closes on both success and
			// failure.
			progressDialog.dismiss();
			Map<String, String> list = Fetch_Wifi.getCheckLinkByLogin(result);
			
			// Success requires a non-null, non-empty map whose "status" equals "0", ignoring case;
			// any other reply shows the error toast and clears MeActivity.loginBoolean.
			if (list != null && list.size() > 0 && list.get("status").equalsIgnoreCase("0")) {
				MeActivity.loginBoolean = true;

				String filename = "";
				// An empty avatar string skips the file write and leaves filename as "", which is
				// then stored as the avatar path.
				String strBase64  = list.get("avatar").trim();
				if(strBase64 != null && !strBase64.equals("")){
					byte[] contentByte  = Base64.decode(strBase64, Base64.DEFAULT);
					
					BitmapFactory.decodeByteArray(contentByte, 0,  contentByte.length);
					
					// The file goes under the external storage root at /Community/lzy/Portrait/.
					// Its name is "avatar" followed by the suffix that ImageUtils.getImageSuffix
					// derives from the decoded bytes, and the file is created before the bytes are
					// written into it.
					String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Community/lzy/Portrait/";
					String avatarName = "avatar" + ImageUtils.getImageSuffix(contentByte);
					filename = filepath + avatarName;
					FileUtils.createFile(filepath, avatarName);
					FileUtils.writeFile(contentByte, filepath, avatarName);
				}
				
				Toast.makeText(getApplicationContext(), "登录成功！",
						Toast.LENGTH_SHORT).show();
				
				// The profile keys go into the "user_parmer" preferences; registActivity reads
				// "sns_id" back from this same file.
				sharedPreferences = getSharedPreferences("user_parmer", Activity.MODE_PRIVATE);
				editor = sharedPreferences.edit();	
				
				editor.putString("uid", list.get("uid").trim());
				editor.putString("nickname", list.get("nickname").trim());
				editor.putString("sns_id", list.get("sns_id").trim());
				editor.putString("sns_name", list.get("sns_name").trim());
				editor.putString("street_id", list.get("street_id").trim());
				editor.putString("street_name", list.get("street_name").trim());
				editor.putString("avatar", filename);
				// commit writes synchronously, so the values are stored before the broadcast below
				// is sent.
				editor.commit();
				
				Intent intent2 = new Intent();
				// The "refreshUrl" broadcast carries no extras, only the action.
				intent2.setAction("refreshUrl");
				sendBroadcast(intent2);
				
				loginActivity.this.finish();
				
			} else {
				MeActivity.loginBoolean = false;
				Toast.makeText(getApplicationContext(), "用户不存在或密码错误！",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The arguments true and false make the dialog indeterminate and not cancelable, so it
			// stays until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(loginActivity.this, "请稍等...",
					"登录中，请稍后...", true, false);
		}

		@Override
		protected String doInBackground(String... params) {
			// The fields are trimmed the same way as in the click check, so the values sent are
			// the ones that passed validation.
			String username = loginActivity.this.login_username.getText()
					.toString().trim();
			String password = loginActivity.this.login_password.getText()
					.toString().trim();
			String resultString = "http://i.community.example/Home/Login";
			Map<String, String> list = new HashMap<String, String>();
			list.put("username", username);
			// The password travels only as UUIDHelper.getMD5 of the trimmed text.
			list.put("password", UUIDHelper.getMD5(password));

			// The raw reply from sendPost becomes the argument of onPostExecute.
			resultString = Fetch_Wifi.sendPost(resultString, list);
			return resultString;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back calls doFinish; repeats from a held key skip it. In every
		// case the event still goes to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			doFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// 自动填充已保存的登陆信息
		initUserLoginInfo();
		super.onResume();
	}

}
