/*
 * Presents a grid of nine circle tiles and three text buttons, all wired in onCreate to a single
 * click listener that branches on the view id. initView must fill every field before the listener
 * is attached, because each setOnClickListener call dereferences a field that is null until then.
 * Every tile opens webActivity with its own "title" extra and the same active.html address in
 * "weburl", so the tiles differ only in the header text they pass. Back finishes this screen; home
 * starts homePageActivity2 and finishes; the board button starts TableActivity and finishes.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;
import com.android.community.hairactivity.TableActivity;

public class lifeCircleActivity extends Activity {

	private TextView backTextView;
	private TextView goHomeTextView;
	private TextView boardTextView;
	/**
	 * The nine tiles; each is assigned in initView from the layout id that shares its name, and
	 * the listener's switch matches on those same ids.
	 */
	private ImageView circle_dance,circle_vanguard,circle_lost,circle_cultrue,
			circle_taiji,circle_seconddeal,circle_photo,circle_health,circle_helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_circle);
		
		// Has to come before the listener registration below; otherwise every field is still null
		// and the first setOnClickListener throws NullPointerException.
		initView();
		
		circle_dance.setOnClickListener(onClickListener);
		circle_vanguard.setOnClickListener(onClickListener);
		circle_lost.setOnClickListener(onClickListener);
		circle_cultrue.setOnClickListener(onClickListener);
		circle_taiji.setOnClickListener(onClickListener);
		circle_seconddeal.setOnClickListener(onClickListener);
		circle_photo.setOnClickListener(onClickListener);
		circle_health.setOnClickListener(onClickListener);
		circle_helper.setOnClickListener(onClickListener);
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
	}

	/**
	 * Resolves three text buttons and nine tiles from life_circle. The lookup order differs from
	 * the declaration order, which is harmless because each field is assigned exactly once. The
	 * only requirement is that every id exists in that layout.
	 */
	private void initView() {
		backTextView =(TextView)findViewById(R.id.circle_comeback);
		goHomeTextView =(TextView)findViewById(R.id.circle_homepage);
		boardTextView = (TextView)findViewById(R.id.circle_board);
		circle_dance = (ImageView)findViewById(R.id.circle_dance);
		circle_vanguard = (ImageView)findViewById(R.id.circle_vanguard);
		circle_lost = (ImageView)findViewById(R.id.circle_lost);
		circle_cultrue = (ImageView)findViewById(R.id.circle_cultrue);
		circle_taiji = (ImageView)findViewById(R.id.circle_taiji);
		circle_photo = (ImageView)findViewById(R.id.circle_photo);
		circle_health = (ImageView)findViewById(R.id.circle_health);
		circle_helper = (ImageView)findViewById(R.id.circle_helper);
		circle_seconddeal = (ImageView)findViewById(R.id.circle_seconddeal);
	}

	/**
	 * These lifecycle overrides just delegate to Activity and carry no extra logic.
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
	 * Shared by all twelve registered views; a new Intent is made on each click, so nothing set
	 * for one tile leaks into another.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			Intent intent = new Intent();
			switch(v.getId()){
				case R.id.circle_dance:
					// Each tile case sets the target class, the "title" header text and the
					// "weburl" address, then starts webActivity while this screen stays on the
					// back stack.
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\u8d78\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_vanguard:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\u0531\ufffd\u0237\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_lost:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\u02a7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_cultrue:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\u9eed\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_taiji:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\u032b\ufffd\ufffd\u022d\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_photo:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\u04f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_health:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_helper:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				case R.id.circle_seconddeal:
					intent.setClass(getApplicationContext(), webActivity.class);
					intent.putExtra("title", "\ufffd\ufffd\ufffd\u05bd\ufffd\ufffd\ufffd");
					intent.putExtra("weburl", "http://community-sv.example/community-www/App/Site/active.html");
					startActivity(intent);
					break;
				// Back closes only this screen.
				case R.id.circle_comeback:
					finish();
					break;
				case R.id.circle_homepage:
					// Home and board both start their target and then finish, so pressing back
					// from there skips this screen.
					intent.setClass(getApplicationContext(),homePageActivity2.class);
					startActivity(intent);
					finish();
					break;
				case R.id.circle_board:
					// Unlike the tile cases, board opens TableActivity rather than webActivity and
					// passes no extras.
					intent.setClass(getApplicationContext(), TableActivity.class);
					startActivity(intent);
					finish();
					break;
				// Clicks from any other view are ignored.
				default:
					break;
			}
		}
	};

	
}
