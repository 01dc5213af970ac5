/*
 * Lets the user change the nickname: a non-blank trimmed entry is posted with the stored uid on a
 * background task. A reply whose msgStatus is "0" saves the nickname locally and closes the
 * screen; any other reply only shows a message. The nickname field is set on the UI thread before
 * the task starts and read by both task phases.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.network.ConstantValue;
import com.android.community.network.Fetch_Wifi;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称。MeInfoActivity以请求码0启动本页，0也表示裁剪完成，所以这里不回RESULT_OK。
 */
public class SetNameActivity extends Activity {

	private EditText set_name_edit;
	private Button set_name_ok;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_name);
		initView();
	}

	private void initView() {
		set_name_edit = (EditText) findViewById(R.id.set_name_edit);
		set_name_ok = (Button) findViewById(R.id.set_name_ok);
		set_name_ok.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set_name_ok:
				nickname = set_name_edit.getText().toString().trim();
				// Trimming first means input of only spaces counts as empty and shows a prompt
				// instead of sending a request.
				if (nickname.length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
				} else {
					new setNameAsyncTask().execute();
				}
				break;
			default:
				break;
			}
		}
	};

	class setNameAsyncTask extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", getSharedPreferences("user_parmer", MODE_PRIVATE).getString("uid", ""));
			map.put("nickname", nickname);
			return Fetch_Wifi.sendPost(ConstantValue.BASEURI + ConstantValue.CHANGENICKNAME, map);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// getUpdateUser never returns null: an unparsable reply, including the "" of a failed
			// request, gives an empty map and takes the else branch with the fallback message.
			Map<String, String> list = Fetch_Wifi.getUpdateUser(result);
			// The stored nickname changes only after the server confirms, so a failed request
			// leaves the local value as it was.
			if (list.size() > 0 && "0".equals(list.get("msgStatus"))) {
				SharedPreferences.Editor editor = getSharedPreferences("user_parmer", MODE_PRIVATE).edit();
				editor.putString("nickname", nickname);
				editor.commit();
				Toast.makeText(getApplicationContext(), list.get("msg"), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), list.get("msg") != null ? list.get("msg") : "修改昵称失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
