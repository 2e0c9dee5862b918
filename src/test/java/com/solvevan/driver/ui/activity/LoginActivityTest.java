/*
 * Tests LoginActivity against the stub server. A seeded driver logs in, is stored in the local
 * xUtils database and opens Home; a wrong password shows the server's message and stores nothing.
 * Empty fields are refused before any request is made, and the forgot-password and join links open
 * their web pages. setUp builds a fresh activity for each test, enter fills both fields, and
 * savedDrivers reads every DriverInfoDb row through DbUtils to check what login saved.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.util.ApiConstants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer server;
	private LoginActivity login;

	@Before
	public void setUp() {
		server = StubSupport.server();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void enter(String tel, String pwd) {
		((EditText) login.findViewById(R.id.et_tel_number)).setText(tel);
		((EditText) login.findViewById(R.id.et_password)).setText(pwd);
	}

	private List<DriverInfoDb> savedDrivers() throws Exception {
		// DbUtils.create on the activity's context opens the app's default database, where login
		// saves the driver.
		return DbUtils.create(login).findAll(Selector.from(DriverInfoDb.class));
	}

	@Test
	public void seededDriverLogsInIsSavedAndHomeOpens() throws Exception {
		enter("13800000001", "123456");
		login.findViewById(R.id.btn_login).performClick();
		// Login is asynchronous; a started activity marks its end.
		StubSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(1, savedDrivers().size());
		assertEquals("张师傅", savedDrivers().get(0).getDriverName());
		// The server holds exactly one session after a successful login.
		assertEquals(1, server.sessionCount());
	}

	@Test
	public void wrongPasswordToastsTheServersMessage() throws Exception {
		enter("13800000001", "654321");
		login.findViewById(R.id.btn_login).performClick();
		StubSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// The progress dialog shown during the request is closed once the failure comes back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(savedDrivers().isEmpty());
		assertEquals(0, server.sessionCount());
	}

	@Test
	public void emptyPhoneOrPasswordToastsAndSendsNothing() {
		((EditText) login.findViewById(R.id.et_tel_number)).setText("13800000001");
		login.findViewById(R.id.btn_login).performClick();
		// With the phone filled and the password empty, the password prompt is shown.
		assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
		enter("", "123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
		StubSupport.await(() -> true);
		// No recorded request shows that the empty-field checks stop login before anything reaches
		// the server.
		assertTrue(server.requested().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void forgotPasswordAndSignUpOpenTheirPagesWithTelForElevenCharacters() {
		enter("13800000001", "");
		login.findViewById(R.id.tv_forget_password).performClick();
		Intent forgot = shadowOf(login).getNextStartedActivity();
		// An eleven-digit phone number is passed on as the tel query.
		assertEquals(ApiConstants.URL_PASSWORD_SET_PAGE + "?tel=13800000001", forgot.getStringExtra("url"));
		// With ten digits the join page opens, and its URL carries no tel.
		enter("1380000000", "");
		login.findViewById(R.id.tv_driver_join).performClick();
		Intent join = shadowOf(login).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), join.getComponent().getClassName());
		// The started intent is fed into WebViewActivity to see which URL its WebView actually
		// loads.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, join).setup().get();
		WebView web = page.findViewById(R.id.wv_setting);
		assertEquals(ApiConstants.URL_DRIVER_REG_PAGE, shadowOf(web).getLastLoadedUrl());
	}
}
