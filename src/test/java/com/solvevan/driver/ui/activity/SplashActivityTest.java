/*
 * Checks where the splash screen sends the driver. With no saved driver it goes to login. After a
 * login it goes to the welcome screen and then home. When offline, it goes by the driver saved in
 * the database. Only the stub server is set up before each test, so each test decides for itself
 * whether a driver is logged in.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.util.AppUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		StubSupport.server();
	}

	@Test
	public void startWithoutSavedDriverOpensLogin() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
		// The next screen is started asynchronously, so the test waits for it; peeking leaves the
		// intent in the queue for the read below.
		StubSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondStartAfterLoginOpensWelcomeThenHome() {
		StubSupport.login();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StubSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		// Five seconds on the main looper runs out the welcome countdown, after which home is
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(HomePageActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineStartToastsAndGoesByTheDriverSavedInAnEarlierRun() throws Exception {
		StubSupport.login();
		// the app restarts: its cached driver and its DbUtils are gone, the database file stays
		Field cached = AppUtils.class.getDeclaredField("cachedDriverInfo");
		cached.setAccessible(true);
		cached.set(null, null);
		Field dbs = com.lidroid.xutils.DbUtils.class.getDeclaredField("instances");
		dbs.setAccessible(true);
		((Map<?, ?>) dbs.get(null)).clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("请确保网络连接通畅~", ShadowToast.getTextOfLatestToast());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// With the saved driver removed, the same offline start goes to login instead.
		AppUtils.clearDriverInfo(splash);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
