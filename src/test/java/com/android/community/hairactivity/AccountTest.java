package com.android.community.hairactivity;

import static com.android.community.Screens.start;
import static com.android.community.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.android.community.R;
import com.android.community.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		TestServer.ensureStarted();
	}

	/** Register a new phone (once only), log in with the prefilled fields, a wrong password is refused. */
	@Test
	public void registerThenLogin() throws Exception {
		String phone = "1" + String.format("%010d", System.nanoTime() % 10000000000L);
		assertTrue(register(phone).isFinishing());
		assertFalse(register(phone).isFinishing());
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		loginActivity login = start(loginActivity.class);
		assertEquals(phone, ((EditText) login.findViewById(R.id.login_username)).getText().toString());
		assertTrue(submit(login, R.id.btn_login).isFinishing());
		SharedPreferences user = login.getSharedPreferences("user_parmer", 0);
		assertEquals(phone, user.getString("nickname", ""));
		assertFalse(user.getString("uid", "").isEmpty());

		loginActivity wrong = start(loginActivity.class);
		((EditText) wrong.findViewById(R.id.login_password)).setText("wrong12");
		assertFalse(submit(wrong, R.id.btn_login).isFinishing());
		assertEquals("用户不存在或密码错误！", ShadowToast.getTextOfLatestToast());
	}

	private Activity register(String phone) throws Exception {
		registActivity regist = start(registActivity.class);
		((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
		((EditText) regist.findViewById(R.id.et_password)).setText("secret1");
		((EditText) regist.findViewById(R.id.et_confimpassword)).setText("secret1");
		return submit(regist, R.id.btn_regist);
	}

	/** Clicks and waits for the toast the server's answer brings. */
	private Activity submit(Activity activity, int id) throws Exception {
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return activity;
	}
}
