/*
 * Category menu in which each image tile opens talkActivity, or webActivity for the medicine tile,
 * with a title and a number string as extras, plus back, homepage and board links. One listener
 * handles every view and chooses the action by view id. Category launches never finish this
 * screen, so leaving a topic comes back to the menu, while the homepage and board links finish it
 * after starting their target. initView must run before the registrations in onCreate, since those
 * calls use the fields it fills.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;

public class communityClassActivity extends Activity {

	/**
	 * Header text links for back, homepage and board; their ids match the last three cases of the
	 * listener.
	 */
	private TextView backTextView;
	private TextView goHomeTextView;
	private TextView boardTextView;

	/**
	 * One ImageView per category tile, seventeen in all; each is filled by initView and given
	 * onClickListener in onCreate, so adding a tile needs a field, a lookup, a registration and a
	 * switch case.
	 */
	private ImageView class_baby;
	private ImageView class_babybook;
	private ImageView class_disease;
	private ImageView class_white;
	private ImageView class_women;
	private ImageView class_medicine;
	private ImageView class_game;
	private ImageView class_sun;
	private ImageView class_share;
	private ImageView class_nurse;
	private ImageView class_receipt;
	private ImageView class_ask;
	private ImageView class_haibo;
	private ImageView class_healthclass;
	private ImageView class_slowache;
	private ImageView class_workout;
	private ImageView class_hospitalclass;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_class);

		// initView must come after setContentView, because findViewById searches the inflated
		// layout, and before the registrations below, which would throw on null fields otherwise.
		initView();
		class_baby.setOnClickListener(onClickListener);
		class_babybook.setOnClickListener(onClickListener);
		class_disease.setOnClickListener(onClickListener);
		class_game.setOnClickListener(onClickListener);
		class_share.setOnClickListener(onClickListener);
		class_sun.setOnClickListener(onClickListener);
		class_white.setOnClickListener(onClickListener);
		class_receipt.setOnClickListener(onClickListener);
		class_nurse.setOnClickListener(onClickListener);
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
		
		// Registration order has no effect, since every view shares the one listener that
		// dispatches by id.
		class_women.setOnClickListener(onClickListener);
		class_medicine.setOnClickListener(onClickListener);
		class_ask.setOnClickListener(onClickListener);
		class_haibo.setOnClickListener(onClickListener);
		class_healthclass.setOnClickListener(onClickListener);
		class_slowache.setOnClickListener(onClickListener);
		class_workout.setOnClickListener(onClickListener);
		class_hospitalclass.setOnClickListener(onClickListener);
	}

	/**
	 * A single listener serves all twenty views; it switches on the clicked view's id, and an id
	 * with no case reaches default and does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each of these locals serves a single case; later cases declare their Intent inline
			// within the case instead.
			Intent intent;
			Intent intent1;
			Intent intent2;
			Intent intent3;
			Intent intent4;
			Intent intent7;
			Intent intent8;
			Intent intent9;
			Intent intent_home;

			switch (v.getId()) {

			// Category cases build an explicit Intent to talkActivity carrying a number string and
			// a title; they do not call finish, so backing out of the topic returns to this menu.
			case R.id.class_baby:
				intent1 = new Intent();
				intent1.setClass(getApplicationContext(), talkActivity.class);
				intent1.putExtra("", "1");
				intent1.putExtra("", "1");
				intent1.putExtra("", "5");
				intent1.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				startActivity(intent1);
				break;
				
			// Same pattern as the baby case; only the number string, here 6, and the title differ.
			case R.id.class_white:
				intent2  = new Intent();
				intent2.setClass(getApplicationContext(), talkActivity.class);
				intent2.putExtra("title", "");
				intent2.putExtra("", "1");
				intent2.putExtra("", "1");
				intent2.putExtra("", "6");
				startActivity(intent2);
				break;
				
			case R.id.class_sun:
				intent3 = new Intent();
				intent3.setClass(getApplicationContext(), talkActivity.class);
				intent3.putExtra("title", "");
				intent3.putExtra("", "1");
				intent3.putExtra("", "1");
				intent3.putExtra("", "8");
				startActivity(intent3);
				break;
				
			case R.id.class_disease:
				intent4 = new Intent();
				intent4.setClass(getApplicationContext(), talkActivity.class);
				intent4.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
				intent4.putExtra("", "1");
				intent4.putExtra("", "1");
				intent4.putExtra("", "7");
				startActivity(intent4);
				break;
				
			case R.id.class_women:
				Intent intentwomen  = new Intent();
				intentwomen.setClass(getApplicationContext(), talkActivity.class);
				intentwomen.putExtra("title", "");
				intentwomen.putExtra("", "1");
				intentwomen.putExtra("", "1");
				intentwomen.putExtra("", "9");
				startActivity(intentwomen);
				break;
				
			// Unlike every other category, medicine opens webActivity, though it carries the same
			// kinds of extras, with number 10.
			case R.id.class_medicine:
				Intent intentmedicine  = new Intent();
				intentmedicine.setClass(getApplicationContext(), webActivity.class);
				intentmedicine.putExtra("title", "");
				intentmedicine.putExtra("", "1");
				intentmedicine.putExtra("", "1");
				intentmedicine.putExtra("", "10");
				startActivity(intentmedicine);
				break;
				
			// An Intent declared directly inside a case is legal here because every such name is
			// distinct; reusing a name in another case of the same switch would not compile.
			case R.id.class_nurse:
				Intent intent31  = new Intent();
				intent31.setClass(getApplicationContext(), talkActivity.class);
				intent31.putExtra("title", "\ufffd\ufffd\ufffd");
				intent31.putExtra("", "1");
				intent31.putExtra("", "1");
				intent31.putExtra("", "11");
				startActivity(intent31);
				break;
				
			case R.id.class_babybook:
				Intent intent32  = new Intent();
				intent32.setClass(getApplicationContext(), talkActivity.class);
				intent32.putExtra("title", "");
				intent32.putExtra("", "1");
				intent32.putExtra("", "1");
				intent32.putExtra("", "12");
				startActivity(intent32);
				break;
				
			case R.id.class_share:
				intent9 = new Intent();
				intent9.setClass(getApplicationContext(), talkActivity.class);
				intent9.putExtra("title", "");
				intent9.putExtra("", "1");
				intent9.putExtra("", "1");
				intent9.putExtra("", "14");
				startActivity(intent9);
				break;
				
			// Numbers follow the tile, not its place in the switch: receipt passes 13 while share,
			// above it, passes 14.
			case R.id.class_receipt:
				intent8 = new Intent();
				intent8.setClass(getApplicationContext(),
						talkActivity.class);
				intent8.putExtra("title", "");
				intent8.putExtra("", "1");
				intent8.putExtra("", "1");
				intent8.putExtra("", "13");
				startActivity(intent8);
				break;
				
			// Putting the title last here changes nothing, because title is stored under its own
			// key.
			case R.id.class_ask:
				Intent intentask  = new Intent();
				intentask.setClass(getApplicationContext(), talkActivity.class);
				intentask.putExtra("", "1");
				intentask.putExtra("", "1");
				intentask.putExtra("", "15");
				intentask.putExtra("title", "");
				startActivity(intentask);
				break;
				
			case R.id.class_haibo:
				Intent intenthaibo  = new Intent();
				intenthaibo.setClass(getApplicationContext(), talkActivity.class);
				intenthaibo.putExtra("", "1");
				intenthaibo.putExtra("", "1");
				intenthaibo.putExtra("", "16");
				intenthaibo.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				startActivity(intenthaibo);
				break;
				
			case R.id.class_game:
				intent7 = new Intent();
				intent7.setClass(getApplicationContext(),
						talkActivity.class);
				intent7.putExtra("title", "");
				intent7.putExtra("", "1");
				intent7.putExtra("", "1");
				intent7.putExtra("", "17");
				startActivity(intent7);
				break;
				
			case R.id.class_healthclass:
				Intent intenhealthclass = new Intent();
				intenhealthclass.setClass(getApplicationContext(), talkActivity.class);
				intenhealthclass.putExtra("", "1");
				intenhealthclass.putExtra("", "1");
				intenhealthclass.putExtra("", "18");
				intenhealthclass.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
				startActivity(intenhealthclass);
				break;
				
			case R.id.class_slowache:
				Intent intentslowache  = new Intent();
				intentslowache.setClass(getApplicationContext(), talkActivity.class);
				intentslowache.putExtra("", "1");
				intentslowache.putExtra("", "1");
				intentslowache.putExtra("", "19");
				intentslowache.putExtra("title", "\ufffd\ufffd\ufffd");
				startActivity(intentslowache);
				break;
				
			case R.id.class_workout:
				Intent intentworkout  = new Intent();
				intentworkout.setClass(getApplicationContext(), talkActivity.class);
				intentworkout.putExtra("", "1");
				intentworkout.putExtra("", "1");
				intentworkout.putExtra("", "20");
				intentworkout.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
				startActivity(intentworkout);
				break;
				
			// Highest number, 21; the values 5 through 21 are each used by exactly one category
			// case.
			case R.id.class_hospitalclass:
				Intent intenthospital = new Intent();
				intenthospital.setClass(getApplicationContext(), talkActivity.class);
				intenthospital.putExtra("", "1");
				intenthospital.putExtra("", "1");
				intenthospital.putExtra("", "21");
				intenthospital.putExtra("title", "");
				startActivity(intenthospital);
				break;
				
			// Back only finishes, returning to whatever activity started this menu.
			case R.id.class_comeback:
				finish();
				break;

			// Homepage and board start their target and then finish, so this menu is dropped from
			// the back stack rather than kept beneath it.
			case R.id.class_homepage:
				intent_home = new Intent();
				intent_home.setClass(getApplicationContext(),
						homePageActivity2.class);
				startActivity(intent_home);
				finish();
				break;

			// Board opens webActivity with no extras, unlike the medicine tile, which adds a title
			// and numbers.
			case R.id.class_board:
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

	/**
	 * Looks up all twenty views by id in the content view; an id missing from community_class
	 * would leave a null field and crash the matching setOnClickListener call.
	 */
	private void initView() {
		backTextView = (TextView) findViewById(R.id.class_comeback);
		goHomeTextView = (TextView) findViewById(R.id.class_homepage);
		boardTextView = (TextView) findViewById(R.id.class_board);
		class_baby = (ImageView) findViewById(R.id.class_baby);
		class_babybook = (ImageView) findViewById(R.id.class_babybook);
		class_disease = (ImageView) findViewById(R.id.class_disease);
		class_game = (ImageView) findViewById(R.id.class_game);
		class_share = (ImageView) findViewById(R.id.class_share);
		class_sun = (ImageView) findViewById(R.id.class_sun);
		class_white = (ImageView) findViewById(R.id.class_white);
		class_receipt = (ImageView) findViewById(R.id.class_receipt);
		class_nurse = (ImageView) findViewById(R.id.class_nurse);
		class_women = (ImageView) findViewById(R.id.class_women);
		class_medicine = (ImageView) findViewById(R.id.class_medicine);
		class_ask = (ImageView) findViewById(R.id.class_ask);
		class_haibo = (ImageView) findViewById(R.id.class_haibo);
		class_healthclass = (ImageView) findViewById(R.id.class_healthclass);
		class_slowache = (ImageView) findViewById(R.id.class_slowache);
		class_workout = (ImageView) findViewById(R.id.class_workout);
		class_hospitalclass = (ImageView) findViewById(R.id.class_hospitalclass);
	}

	/**
	 * The lifecycle overrides below only pass through to Activity and keep no state of their own.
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

}
