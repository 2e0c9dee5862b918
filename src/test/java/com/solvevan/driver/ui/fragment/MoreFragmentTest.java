/*
 * Checks that each entry of the More grid on the home screen opens the web screen at its own page
 * under the server base URL.
 */
package com.solvevan.driver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.activity.WebViewActivity;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

	@Before
	public void setUp() {
		StubSupport.server();
		StubSupport.login();
	}

	@Test
	public void moreGridOpensEachPage() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
		// position 1 is the home tab and position 2 the More tab.
		HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
		((CustomTitleLayout) homeFragment.getView().findViewById(R.id.title)).getRightTextView().performClick();
		// Tapping the right text in the home tab's title moves the pager to the More tab.
		StubSupport.await(() -> home.viewPager.getCurrentItem() == 2);
		MoreFragment more = (MoreFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":2");
		GridView grid = (GridView) more.getView().findViewById(R.id.gv_more);
		assertEquals(4, grid.getCount());
		String[] pages = { "recommend.jsp", "help.jsp", "service.jsp", "set.jsp" };
		for (int i = 0; i < pages.length; i++) {
			// Each click passes i as both the position and the id; the expected page list follows
			// the grid order.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(ApiConstants.BASE_URL_HTTP + pages[i], next.getStringExtra("url"));
		}
	}
}
