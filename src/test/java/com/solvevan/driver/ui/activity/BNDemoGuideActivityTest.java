/*
 * Checks that tapping navigate on order 102's detail screen starts BNDemoGuideActivity, and that
 * the guide shows a text route from the driver's position to the pickup. After two seconds of
 * looper time, a bullet line with the current position is appended. A back press finishes the
 * guide.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BNDemoGuideActivityTest {

	@Test
	public void navigateToThePickupOpensTheGuideWithItsStartMarked() throws Exception {
		StubSupport.server();
		StubSupport.login();
		OrderDetailActivityTest.placeDriver();
		OrderDetailActivity detail = OrderDetailActivityTest.open(102);
		OrderDetailActivityTest.tap(detail, R.id.tv_nav, false);
		StubSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(BNDemoGuideActivity.class.getName(), intent.getComponent().getClassName());

		BNDemoGuideActivity guide = Robolectric.buildActivity(BNDemoGuideActivity.class, intent).setup().get();
		// The guide's only text is the first child of the content frame, so it is read from there
		// rather than by id.
		TextView view = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view.getText().toString(), view.getText().toString().startsWith("导航：起点 (39.915, 116.404)\n→ 起点 (39.9087"));
		assertFalse(view.getText().toString().contains("•"));
		// Two seconds of paused looper time run the delayed update that appends the position;
		// before it runs, no bullet line exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(view.getText().toString(), view.getText().toString().endsWith("\n•  (39.915, 116.404)"));

		guide.onBackPressed();
		assertTrue(guide.isFinishing());
	}
}
