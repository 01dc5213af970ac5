/*
 * Covers MeActivity and the screens it leads to: the profile, the nickname editor, the community
 * picker in update mode, and the login and register forms. Login state comes from the
 * "user_parmer" preferences (uid, nickname, sns_name) and from the static MeActivity.loginBoolean.
 * The nickname and community tests save through an asynchronous request, so they wait for the
 * screen to finish before reading preferences. The last test checks the order in which the login
 * and register forms validate their fields, by reading the latest toast after each click.
 */
package com.android.community;

import static com.android.community.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.community.activity.publicFacilityActivity;
import com.android.community.activity.webActivity;
import com.android.community.hairactivity.MeActivity;
import com.android.community.hairactivity.MeInfoActivity;
import com.android.community.hairactivity.MyActivitiesActivity;
import com.android.community.hairactivity.SelectActivity;
import com.android.community.hairactivity.SetNameActivity;
import com.android.community.hairactivity.SettingActivity;
import com.android.community.hairactivity.loginActivity;
import com.android.community.hairactivity.registActivity;
import com.android.community.hairactivity.selectStreetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Me, the profile, the nickname, the community change, and the login and register checks. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * loginBoolean is static and outlives a single test in the JVM, so it is cleared before each
	 * one.
	 */
	@Before
	public void loggedOut() {
		MeActivity.loginBoolean = false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void meWithoutLoginOffersLoginAndEntries() {
		MeActivity me = start(MeActivity.class);
		// With no uid stored, the name shows the not-logged-in text.
		assertEquals("未登录", text(me, R.id.name));
		// When logged out, the avatar row shows a toast and opens loginActivity instead of the
		// profile.
		click(me, R.id.avater_layout);
		assertEquals("请去登录", ShadowToast.getTextOfLatestToast());
		next(me, loginActivity.class);
		click(me, R.id.tv_commpany);
		next(me, SelectActivity.class);
		click(me, R.id.tv_YellowPages);
		next(me, publicFacilityActivity.class);
		click(me, R.id.my_Active);
		next(me, MyActivitiesActivity.class);
		click(me, R.id.my_Collection);
		// When logged out, the collection page URL carries only the uuid.
		assertTrue(next(me, webActivity.class).getStringExtra("weburl").startsWith("http://i.community.example/Home/User/myStore?uuid="));
		click(me, R.id.my_setting);
		next(me, SettingActivity.class);

		// The first back press only arms the exit, and a second press finishes the screen.
		me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(me.isFinishing());
		me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(me.isFinishing());
	}

	@Test
	public void loggedInMeShowsUserAndOpensProfile() {
		// A stored uid is enough for MeActivity to show the user, and the community row then opens
		// the user's community page with that uid instead of SelectActivity.
		prefs("user_parmer").edit().putString("uid", "8").putString("nickname", "Ann").commit();
		MeActivity me = start(MeActivity.class);
		assertEquals("Ann", text(me, R.id.name));
		click(me, R.id.tv_commpany);
		assertEquals("http://i.community.example/Home/User/mySNS?uid=8", next(me, webActivity.class).getStringExtra("weburl"));
		click(me, R.id.avater_layout);
		next(me, MeInfoActivity.class);
	}

	@Test
	public void profileShowsUserOpensEditorsAndLogsOut() {
		prefs("user_parmer").edit().putString("uid", "8").putString("nickname", "Ann").putString("sns_name", "East").commit();
		// Set to true here so the logout step can show that it clears it.
		MeActivity.loginBoolean = true;
		MeInfoActivity info = start(MeInfoActivity.class);
		assertEquals("Ann", text(info, R.id.tv_name));
		assertEquals("East", text(info, R.id.tv_role));
		click(info, R.id.linearLayout_name);
		// The nickname editor is started for a result with request code 0.
		assertEquals(0, shadowOf(info).getNextStartedActivityForResult().requestCode);
		click(info, R.id.linearLayout_role);
		// From the profile, SelectActivity opens in update mode, flagged by isUpdateSNS.
		assertTrue(next(info, SelectActivity.class).getBooleanExtra("isUpdateSNS", false));

		click(info, R.id.logout_button);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The logout only runs on the dialog's positive button; idle() lets the work it posts
		// finish before the checks.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Logout blanks uid to "" rather than removing it, clears loginBoolean, broadcasts
		// "refreshUrl" so the main page reloads, and closes the profile.
		assertEquals("", prefs("user_parmer").getString("uid", null));
		assertFalse(MeActivity.loginBoolean);
		assertEquals("refreshUrl", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(info.isFinishing());
	}

	@Test
	public void nicknameIsRequiredThenSavedOnServer() throws Exception {
		loggedInUser();
		final SetNameActivity setName = start(SetNameActivity.class);
		// A lone space is rejected the same as an empty field, so the input is trimmed before the
		// check.
		type(setName, R.id.set_name_edit, " ");
		click(setName, R.id.set_name_ok);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(setName, R.id.set_name_edit, "Bob");
		click(setName, R.id.set_name_ok);
		// The screen finishes only after the save completes, so the test polls instead of checking
		// right after the click.
		waitFor(() -> setName.isFinishing());
		assertEquals("Bob", prefs("user_parmer").getString("nickname", ""));
		// After a successful save the result code is still RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(setName).getResultCode());
	}

	@Test
	public void loggedInCommunityChangeIsSavedOnServer() throws Exception {
		loggedInUser();
		// In update mode the OK button saves the picked community for the logged-in user.
		final SelectActivity select = start(SelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class)
				.putExtra("isUpdateSNS", true));
		click(select, R.id.tv_street);
		Intent street = next(select, selectStreetActivity.class);
		// receiveResult hands the street pick back as if selectStreetActivity had returned it with
		// RESULT_STATUS_SUCCESS.
		shadowOf(select).receiveResult(street, SelectActivity.RESULT_STATUS_SUCCESS, new Intent()
				.putExtra(SelectActivity.STREET_ID_RESULT_STRING, "1").putExtra(SelectActivity.STREET_NAME_RESULT_STRING, "North"));
		click(select, R.id.tv_community);
		// The community picker's intent is only used to route the result back, so its class is not
		// checked.
		Intent community = shadowOf(select).getNextStartedActivity();
		shadowOf(select).receiveResult(community, SelectActivity.RESULT_STATUS_SUCCESS, new Intent()
				.putExtra(SelectActivity.SNS_ID_RESULT_STRING, "2").putExtra(SelectActivity.SNS_NAME_RESULT_STRING, "Park"));
		click(select, R.id.btn_ok);
		waitFor(() -> select.isFinishing());
		assertEquals("2", prefs("user_parmer").getString("sns_id", ""));
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAndRegisterCheckTheirFields() {
		loginActivity login = start(loginActivity.class);
		// Login checks the phone number first and the password only after a number is typed.
		click(login, R.id.btn_login);
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username, "13800000000");
		click(login, R.id.btn_login);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

		registActivity regist = start(registActivity.class);
		type(regist, R.id.et_phone, "13800000000");
		type(regist, R.id.et_password, "secret1");
		// A password mismatch is reported before length is checked.
		type(regist, R.id.et_confimpassword, "secret2");
		click(regist, R.id.btn_regist);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// Five characters fail the minimum of six.
		type(regist, R.id.et_password, "12345");
		type(regist, R.id.et_confimpassword, "12345");
		click(regist, R.id.btn_regist);
		assertEquals("密码不能少于6位，用户名不能为空", ShadowToast.getTextOfLatestToast());
		// A ten-digit phone number is flagged as an error on the field itself. The count of 4
		// toasts (two from login, two from register) shows that this error adds no toast.
		type(regist, R.id.et_phone, "1380000000");
		type(regist, R.id.et_password, "123456");
		type(regist, R.id.et_confimpassword, "123456");
		click(regist, R.id.btn_regist);
		assertNotNull(((EditText) regist.findViewById(R.id.et_phone)).getError());
		assertEquals(4, ShadowToast.shownToastCount());
	}
}
