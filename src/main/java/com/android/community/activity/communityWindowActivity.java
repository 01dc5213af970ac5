/*
 * Serves as a menu screen of nine image tiles and three text buttons, all handled by one shared
 * click listener that branches on the clicked view's id. onCreate inflates the layout and resolves
 * every view in initView, and only then attaches the listener, so the lookups must come first.
 * Each tile starts webActivity with a "title" and a "weburl" extra: the first six tiles point at
 * list3.html and the last three at list2.html. The text buttons either close this screen, jump to
 * homePageActivity2, or open webActivity; the last two also finish this screen.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;

public class communityWindowActivity extends Activity{
	private TextView backTextView;
	private TextView goHomeTextView;
	private TextView boardTextView;
	/**
	 * Each of the nine tiles is bound in initView to the layout id of the same name, and the
	 * listener's switch keys on those same ids, so renaming one means changing all three places.
	 */
	private ImageView window_party,window_talk,window_report,window_moral,window_civil,window_nice,window_note,window_board,window_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.communitywindow);

		// Must run before the setOnClickListener calls below, because the fields stay null until
		// findViewById fills them, and the first call would throw NullPointerException.
		initView();


		window_party.setOnClickListener(onClickListener);
		window_talk.setOnClickListener(onClickListener);
		window_report.setOnClickListener(onClickListener);
		window_moral.setOnClickListener(onClickListener);
		window_civil.setOnClickListener(onClickListener);
		window_nice.setOnClickListener(onClickListener);
		window_note.setOnClickListener(onClickListener);
		window_board.setOnClickListener(onClickListener);
		window_contact.setOnClickListener(onClickListener);
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);

	}

	/**
	 * Looks up all twelve views in the communitywindow layout; findViewById returns null for an id
	 * absent from that layout, which would surface as a NullPointerException in onCreate.
	 */
	private void initView() {
		backTextView =(TextView)findViewById(R.id.window_comeback);
		goHomeTextView =(TextView)findViewById(R.id.window_homepage);
		boardTextView = (TextView)findViewById(R.id.window_goboard);
		window_party = (ImageView)findViewById(R.id.window_party);
		window_talk = (ImageView)findViewById(R.id.window_talk);
		window_report = (ImageView)findViewById(R.id.window_report);
		window_moral = (ImageView)findViewById(R.id.window_moral);
		window_civil = (ImageView)findViewById(R.id.window_civil);
		window_nice = (ImageView)findViewById(R.id.window_nice);
		window_note = (ImageView)findViewById(R.id.window_note);
		window_board = (ImageView)findViewById(R.id.window_board);
		window_contact = (ImageView)findViewById(R.id.window_contact);
	}

	/**
	 * The lifecycle overrides from here on only forward to the superclass and add no behavior.
	 */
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

	/**
	 * A fresh Intent is built on every click, so extras set for one tile never carry over into the
	 * next launch.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			Intent intent = new Intent();
			switch(v.getId()){
				case R.id.window_party:

					// "title" and "weburl" are the extra keys handed to webActivity; this screen
					// stays on the back stack beneath it.
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_talk:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\u02f5");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_report:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_moral:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\u00bd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_civil:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_nice:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\u07fa\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list3.html");
					startActivity(intent);
					break;
				case R.id.window_note:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\u05b5\ufffd\u0368\u05aa");
					// From here on, the note, board and contact tiles load list2.html instead of
					// list3.html, each with its own title.
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list2.html");
					startActivity(intent);
					break;
				case R.id.window_board:

					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list2.html");
					startActivity(intent);
					break;
				case R.id.window_contact:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\u03f5\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/list2.html");
					startActivity(intent);
					break;
	        // Back only finishes this activity, returning to whatever started it.
	        case R.id.window_comeback:
	            finish();
	            break;
	        case R.id.window_homepage:
	            // Home starts homePageActivity2 and then finishes this screen, so pressing back
	            // from the home page does not return here.
	            intent.setClass(getApplicationContext(),homePageActivity2.class);
				startActivity(intent);
				finish();
	            break;
	        case R.id.window_goboard:
				// Starts webActivity with no extras on the intent, then closes this screen.
				intent.setClass(getApplicationContext(),webActivity.class);
				startActivity(intent);
				finish();
	            break;
				// Clicks from any other view do nothing.
				default:
					break;
			}
		}
	};
}
