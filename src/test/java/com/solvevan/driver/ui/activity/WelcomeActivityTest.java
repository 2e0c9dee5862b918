/*
 * Checks the welcome screen's countdown into home. It also checks the tap on the background, which
 * opens the saved load page in the web screen only once a page has been saved.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.db.LoadPage;
import com.solvevan.driver.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void countsDownIntoHomeAndOpensTheSavedPageOnTap() {
		StubSupport.server();
		// The page URL is built on the stub server's address from the driver.server property.
		String url = System.getProperty("driver.server") + "/activity.html";
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.rl_bg).performClick();
		// No load page is saved yet, so the tap starts nothing.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());

		AppUtils.saveLoadPage(welcome, new Gson().fromJson("{url:'" + url + "'}", LoadPage.class));
		// A new screen is built so it reads the page saved just above.
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.rl_bg).performClick();
		Intent page = shadowOf(welcome).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(url, page.getStringExtra("url"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds in, the counter reads 3, which fits a five-second countdown. Three seconds
		// later home is started and the screen finishes.
		assertEquals("3", ((TextView) welcome.findViewById(R.id.tv_time)).getText().toString());
		assertFalse(welcome.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(HomePageActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
