/*
 * Lets the user type feedback of up to 50 characters and post it together with the device
 * identifier. Submit starts a plain thread that posts the text and passes the reply to
 * feedbackHandler, which shows a Toast on the main thread. The other buttons go back, go to the
 * home page or open webActivity.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.network.Fetch_Wifi;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户意见反馈页面
 */
public class userFeedbackActivity extends Activity {
	private Button submit;
	private TextView backTextView, goHomeTextView, boardTextView;
	private EditText user_edit_feedback;
	/**
	 * Read only once, in initView, where it becomes the EditText's length filter; changing it
	 * afterwards has no effect.
	 */
	int maxLength = 50;
	/**
	 * A one-element array, because setFilters takes an array.
	 */
	InputFilter[] inputFilter = new InputFilter[1];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeedback);
		initView();
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
		submit.setOnClickListener(onClickListener);
		
	}

	private void initView() {
		user_edit_feedback = (EditText) findViewById(R.id.user_edit_feedback);
		inputFilter[0] = new InputFilter.LengthFilter(maxLength);
		user_edit_feedback.setFilters(inputFilter);

		backTextView = (TextView) findViewById(R.id.feedback_comeback);
		goHomeTextView = (TextView) findViewById(R.id.feedback_homepage);
		boardTextView = (TextView) findViewById(R.id.feedback_board);
		submit = (Button) findViewById(R.id.feedback_submit);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.feedback_comeback:
				userFeedbackActivity.this.finish();
				break;
			case R.id.feedback_homepage:
				Intent intent_home = new Intent();
				intent_home.setClass(getApplicationContext(), homePageActivity2.class);
				userFeedbackActivity.this.startActivity(intent_home);
				userFeedbackActivity.this.finish();
				break;
			case R.id.feedback_board:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), webActivity.class);
				userFeedbackActivity.this.startActivity(intent);
				userFeedbackActivity.this.finish();
				break;
			case R.id.feedback_submit:
				// Empty text is ignored and no request is sent.
				if(user_edit_feedback.getText().toString().length() > 0){
					Toast.makeText(userFeedbackActivity.this, "", Toast.LENGTH_SHORT).show();
					// Each tap starts its own thread, so repeated taps send separate posts.
					new Thread(new feedbackThread()).start();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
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

	class feedbackThread implements Runnable {

		@Override
		public void run() {
			// The text is read from the EditText on this background thread, together with the
			// static loadActivity.macString.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("macphone", loadActivity.macString));
			params.add(new BasicNameValuePair("content", user_edit_feedback.getText().toString()));
			String res = Fetch_Wifi.postHttpData(params, "http://192.168.0.140/dropbox/z.community.example/index.php?m=ApPhone&a=feedback");
			// Message.obtain takes a message from the shared pool; the reply string travels in
			// obj.
			Message msg = Message.obtain();
			msg.obj = res;
			feedbackHandler.sendMessage(msg);
		}
	}

	/**
	 * The handler is bound to the looper of the thread that creates the activity, the main thread,
	 * so handleMessage can show Toasts there.
	 */
	Handler feedbackHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply of "success" in any letter case takes the first branch, and any other reply
			// takes the second.
			if (((String) msg.obj).equalsIgnoreCase("success")) {
				Toast.makeText(userFeedbackActivity.this, "", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(userFeedbackActivity.this, "", Toast.LENGTH_SHORT).show();
			}

		};
	};
}
