/*
 * Profile tab screen that shows the user's nickname, points and avatar and sends taps on its rows
 * to yellow pages, activities, favourites, settings, profile or login, and community screens.
 * Login state is a static flag set in onCreate when the "user_parmer" preferences hold a non-blank
 * uid. onResume reads the same preferences to refresh the header, and the click handler uses the
 * flag and the cached uid to choose destinations and build page addresses. A back press must be
 * repeated within three seconds to finish the activity.
 */
package com.android.community.hairactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.community.R;
import com.android.community.activity.publicFacilityActivity;
import com.android.community.activity.webActivity;
import com.android.community.image.camare.ImageUtils;

public class MeActivity extends Activity {

	private ImageView avatar;
	private TextView name;
	private TextView jifen;
	private LinearLayout my_Collection;
	private LinearLayout tv_commpany;
	private LinearLayout tv_YellowPages;
	private LinearLayout my_Active;
	private RelativeLayout avater_layout;
	private LinearLayout my_setting;
	private SharedPreferences sharedPreferences;
	private String mUid;
	/**
	 * Static, so the value outlives this instance; this class only ever sets it to true, never
	 * back to false.
	 */
	public static Boolean loginBoolean = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tab);
		initView();
		
		sharedPreferences = getSharedPreferences("user_parmer", Context.MODE_PRIVATE);
		// The empty default makes a missing key count as not logged in; a uid made only of spaces
		// is treated the same by the trim check.
		mUid = sharedPreferences.getString("uid", "");
		if(mUid!=null&& !mUid.trim().equals("")){
			loginBoolean = true;
		}
	}

	private void initView() {
		
		avatar = (ImageView) findViewById(R.id.avatar);
		avater_layout = (RelativeLayout) findViewById(R.id.avater_layout);
		name = (TextView) findViewById(R.id.name);
		jifen = (TextView) findViewById(R.id.jifen);
		tv_commpany = (LinearLayout) findViewById(R.id.tv_commpany);
		tv_YellowPages = (LinearLayout) findViewById(R.id.tv_YellowPages);
		my_Active = (LinearLayout) findViewById(R.id.my_Active);
		my_Collection = (LinearLayout) findViewById(R.id.my_Collection);
		my_setting = (LinearLayout) findViewById(R.id.my_setting);

		tv_commpany.setOnClickListener(onClickListener);
		tv_YellowPages.setOnClickListener(onClickListener);
		my_Collection.setOnClickListener(onClickListener);
		my_Active.setOnClickListener(onClickListener);
		my_setting.setOnClickListener(onClickListener);
		avater_layout.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The favourites, profile and community rows depend on loginBoolean; the other rows
			// always open the same screen.
			switch (v.getId()) {
			// 黄页
			case R.id.tv_YellowPages:
				Intent intent2 = new Intent();
				intent2.setClass(getApplicationContext(), publicFacilityActivity.class);
				startActivity(intent2);
				break;
			// 活动
			case R.id.my_Active:
				Intent intent3 = new Intent();
				intent3.setClass(getApplicationContext(), MyActivitiesActivity.class);
				startActivity(intent3);
				break;
			// 收藏
			case R.id.my_Collection:
				Intent intent4 = new Intent();
				intent4.setClass(getApplicationContext(), webActivity.class);
				intent4.putExtra("title", "我的收藏");
				// Without a login the favourites address carries only the device uuid; with one it
				// also carries the stored uid.
				if(!loginBoolean){
					intent4.putExtra("weburl","http://i.community.example/Home/User/myStore?uuid="+BaseApp.getUUID(MeActivity.this));
				} else {
					intent4.putExtra("weburl","http://i.community.example/Home/User/myStore?uid="+mUid+"&uuid="+BaseApp.getUUID(MeActivity.this));
				}
				startActivity(intent4);
				break;
			// 设置
			case R.id.my_setting:
				Intent intent5 = new Intent();
				intent5.setClass(getApplicationContext(), SettingActivity.class);
				startActivity(intent5);
				break;
			// 个人信息
			case R.id.avater_layout:
				// Logged-in users open their profile details; others see a prompt and are sent to
				// the login screen.
				if(loginBoolean){
					Intent intent0 = new Intent();
					intent0.setClass(getApplicationContext(), MeInfoActivity.class);
					startActivity(intent0);
				}else{
					Toast.makeText(getApplicationContext(), "请去登录",Toast.LENGTH_SHORT).show();
					Intent intent0 = new Intent();
					intent0.setClass(getApplicationContext(),loginActivity.class);
					startActivity(intent0);
				}
				break;
			case R.id.tv_commpany:
				// Logged-in users get the community web page for their uid; others are sent to
				// SelectActivity instead.
				if(loginBoolean){
					Intent intent0 = new Intent();
					intent0.setClass(getApplicationContext(), webActivity.class);
					intent0.putExtra("title", "我的社区");
					intent0.putExtra("weburl", "http://i.community.example/Home/User/mySNS?uid="+mUid);
					startActivity(intent0);
				} else {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),SelectActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// Running this in onResume makes the header reflect preference changes saved while another
		// screen was in front.
		if (loginBoolean) {
			sharedPreferences = getSharedPreferences("user_parmer", Context.MODE_PRIVATE);
			String nickname = sharedPreferences.getString("nickname", "");
			// Points are shown as "0" for any logged-in user, whether or not a nickname is stored.
			if (nickname != null && nickname.length() > 0) {
				this.name.setText(nickname);
				this.jifen.setText("0");
			} else {
				this.name.setText("昵称");
				this.jifen.setText("0");
			}

			String avatarHistoryPath = sharedPreferences.getString("avatar", ""); 
			// The avatar changes only when a stored path decodes to a bitmap; otherwise the image
			// already shown stays.
			if(!avatarHistoryPath.equals("")){
				Bitmap avatarBitmap = ImageUtils.getBitmapByPath(avatarHistoryPath);
				if(avatarBitmap != null){
					avatar.setImageBitmap(avatarBitmap);
				}
			}
			
			// Re-reads uid so the click handler uses the value saved most recently.
			mUid = sharedPreferences.getString("uid", "");


		} else {
			this.jifen.setText("签到可获取积分");
			this.name.setText("未登录");
			this.avatar.setImageResource(R.drawable.default_user_head);
		}
		super.onResume();
	}
	/**
	 * Time of the last back press that showed the exit prompt; 0 means no prompt is pending.
	 */
	long oldTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long newTime = System.currentTimeMillis();
		// Example: with oldTime 0 the first back press is far more than 3000 ms later, so the
		// prompt shows and oldTime becomes now; a second press 1500 ms later takes the next branch
		// and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && newTime - oldTime > 3 * 1000L) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			oldTime = System.currentTimeMillis();
		} else if(keyCode == KeyEvent.KEYCODE_BACK && newTime - oldTime < 3 * 1000L){
			oldTime = 0;
			finish();
		} else {
			// Other keys get the default handling; a back press exactly 3000 ms after the prompt
			// matches neither branch above and also lands here.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
