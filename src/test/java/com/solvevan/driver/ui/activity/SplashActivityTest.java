package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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
		StubSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondStartAfterLoginOpensHome() {
		StubSupport.login();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StubSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(HomePageActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
	}
}
