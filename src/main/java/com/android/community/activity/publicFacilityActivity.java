/*
 * Shows a menu of public facility tiles and routes each tap to another screen. onCreate inflates
 * the layout, initView binds twelve image tiles and three text buttons, and all fifteen views are
 * given the same click listener. The listener dispatches on the tapped view's id. Each tile opens
 * webActivity with "title" and "weburl" extras and keeps this screen on the back stack. The back
 * button closes this screen, while the home and board buttons open another screen and then close
 * this one.
 */
package com.android.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.community.R;

public class publicFacilityActivity extends Activity{
	
	private ImageView public_street;
	private ImageView public_community;
	private ImageView public_activity;
	private ImageView public_visa;
	private ImageView public_cattering;
	private ImageView public_education;
	private ImageView public_hospital;
	private ImageView public_BCD;
	private ImageView public_library;
	private ImageView public_service;
	private ImageView public_police;
	private ImageView public_market;
	
	private TextView backTextView;
	private TextView goHomeTextView;
	private TextView boardTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The layout must be inflated before initView, because findViewById only searches the
		// current content view; called earlier, every lookup would return null.
		setContentView(R.layout.public_facility);
		
		// Views are bound before any listener is set, since setOnClickListener on an unbound field
		// would throw a NullPointerException.
		initView();
		
		// One shared listener serves every clickable view, so adding a new tile means registering
		// it here and adding a matching case to the switch below.
		public_street.setOnClickListener(onClickListener);
		public_community.setOnClickListener(onClickListener);
		public_activity.setOnClickListener(onClickListener);
		public_visa.setOnClickListener(onClickListener);
		public_cattering.setOnClickListener(onClickListener);
		public_market.setOnClickListener(onClickListener);
		public_education.setOnClickListener(onClickListener);
		public_hospital.setOnClickListener(onClickListener);
		public_BCD.setOnClickListener(onClickListener);
		public_library.setOnClickListener(onClickListener);
		public_service.setOnClickListener(onClickListener);
		public_police.setOnClickListener(onClickListener);
		backTextView.setOnClickListener(onClickListener);
		goHomeTextView.setOnClickListener(onClickListener);
		boardTextView.setOnClickListener(onClickListener);
	}
	
	private void initView(){
		
		backTextView = (TextView) findViewById(R.id.public_comeback);
		goHomeTextView = (TextView) findViewById(R.id.public_homepage);
		boardTextView = (TextView) findViewById(R.id.public_board);
		
		public_street = (ImageView) findViewById(R.id.public_street);
		public_community = (ImageView) findViewById(R.id.public_community);
		public_activity = (ImageView) findViewById(R.id.public_activity);
		public_visa = (ImageView) findViewById(R.id.public_visa);
		// The field spelling differs from the resource id; the listener's case uses
		// R.id.public_catering, which is the id this view carries.
		public_cattering = (ImageView) findViewById(R.id.public_catering);
		public_education = (ImageView) findViewById(R.id.public_education);
		public_hospital = (ImageView) findViewById(R.id.public_hospital);
		public_BCD = (ImageView) findViewById(R.id.public_BCD);
		public_library = (ImageView) findViewById(R.id.public_library);
		public_service = (ImageView) findViewById(R.id.public_service);
		public_police = (ImageView) findViewById(R.id.public_police);
		public_market = (ImageView) findViewById(R.id.public_market);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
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
	 * Assigned as a field initializer, the listener exists once the activity is constructed,
	 * before onCreate registers it on the views.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The case is chosen by the view's resource id; an id with no case falls through the
			// switch and nothing happens.
			switch (v.getId()) {
			case R.id.public_street:
			{
				// Every tile case follows this pattern: an explicit intent to webActivity, the two
				// string extras, then startActivity without finishing, so back returns here.
				Intent intent3 = new Intent();
		    	// setClass only needs a context to resolve the package, so the application context
		    	// is enough; the launch itself goes through the activity's startActivity.
		    	intent3.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent3.putExtra("title", "");
		    	intent3.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent3);
		    	break;
			}
			case R.id.public_community:
			{
				Intent intent9 = new Intent();
		    	intent9.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent9.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		    	intent9.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent9);
		    	break;
			}
			case R.id.public_activity:
			{
				Intent intent8 = new Intent();
		    	intent8.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent8.putExtra("title", "");
		    	intent8.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent8);
		    	break;
			}
			case R.id.public_education:
			{
				Intent intent6 = new Intent();
		    	intent6.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent6.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
		    	intent6.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent6);
		    	break;
			}
			case R.id.public_hospital:
			{
				Intent intent4 = new Intent();
		    	intent4.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent4.putExtra("title", "");
		    	intent4.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent4);
		    	break;
			}
			case R.id.public_BCD:
			{
				Intent intent1 = new Intent();
		    	intent1.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent1.putExtra("title", "");
		    	intent1.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent1);
		    	break;
			}
			case R.id.public_library:
			{
				Intent intent5 = new Intent();
		    	intent5.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent5.putExtra("title", "");
		    	intent5.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent5);
		    	break;
			}
			case R.id.public_police:
			{
				Intent intent7 = new Intent();
		    	intent7.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent7.putExtra("title", "");
		    	intent7.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent7);
		    	break;
			}
			case R.id.public_visa:
			{
				Intent intent2 = new Intent();
		    	intent2.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent2.putExtra("title", "\ufffd\ufffd\ufffd\ufffd");
		    	intent2.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent2);
		    	break;
			}
			case R.id.public_catering:
			{
				Intent intent11 = new Intent();
		    	intent11.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent11.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd");
		    	intent11.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent11);
		    	break;
			}
			case R.id.public_service:
			{
				Intent intent10 = new Intent();
		    	intent10.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent10.putExtra("title", "");
		    	intent10.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent10);
		    	break;
			}
			case R.id.public_market:
			{
				Intent intent12 = new Intent();
		    	intent12.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	intent12.putExtra("title", "");
		    	intent12.putExtra("weburl", "");
		    	publicFacilityActivity.this.startActivity(intent12);
		    	break;
			}
			// Finishing returns the user to whichever screen sits beneath this one in the task.
			case R.id.public_comeback:
				publicFacilityActivity.this.finish();
				break;
				
			// The home screen is started first and this screen is then finished, so pressing back
			// from home does not land here again.
			case R.id.public_homepage:
				Intent intent_home = new Intent();
		    	intent_home.setClass(publicFacilityActivity.this.getApplicationContext(), homePageActivity2.class);
		    	publicFacilityActivity.this.startActivity(intent_home);
		    	publicFacilityActivity.this.finish();
		    	break;
			// Unlike the tile cases, this opens webActivity with no extras and finishes this
			// screen afterwards.
			case R.id.public_board:
			{
				Intent intent = new Intent();
		    	intent.setClass(publicFacilityActivity.this.getApplicationContext(), webActivity.class);
		    	publicFacilityActivity.this.startActivity(intent);
		    	publicFacilityActivity.this.finish();
		    	break;
			}
			}
			
		}
	};

}
