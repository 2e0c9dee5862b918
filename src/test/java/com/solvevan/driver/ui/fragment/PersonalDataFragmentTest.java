/*
 * Robolectric tests of the driver's personal page, run against whatever StubSupport.server() and
 * StubSupport.login() set up. Each test builds HomePageActivity and reaches the page as a user
 * does, by tapping the left text of Home's title. It then reads the header views, the order list
 * and the activities the page starts. The home field links the steps: openPersonalPage or the test
 * sets it, and clickRow reads the intents started from it, so it must be set before any row is
 * clicked. Orders load asynchronously, so every check first waits with StubSupport.await for the
 * state it needs.
 */
package com.solvevan.driver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.ui.activity.ConfirmBillActivity;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.activity.LoginActivity;
import com.solvevan.driver.ui.activity.OrderDetailActivity;
import com.solvevan.driver.ui.activity.PCOrderListDetailActivity;
import com.solvevan.driver.ui.activity.WebViewActivity;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataFragmentTest {

	/**
	 * Set by each test before clickRow is used; its shadow queues the intents of every activity
	 * started from the page.
	 */
	private HomePageActivity home;

	@Before
	public void setUp() {
		// Runs before each test, so the server is in place before any login or activity build
		// below.
		StubSupport.server();
	}

	/** Opens Home and goes to the personal page with the title's "我", as the user does. */
	private PersonalDataFragment openPersonalPage() {
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position;
		// position 1 is Home here, and position 0, looked up on return, is the personal page.
		HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
		// Waits until Home's order-count text starts with "今日抢单", its loaded form, so the tap
		// comes after Home's first load.
		StubSupport.await(() -> homeFragment.orderNumText.getText().toString().startsWith("今日抢单"));
		((CustomTitleLayout) homeFragment.getView().findViewById(R.id.title)).getLeftTextView().performClick();
		// Found by the same tag scheme; after the tap the pager holds page 0 under this tag.
		return (PersonalDataFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
	}

	private String text(PersonalDataFragment page, int id) {
		// The header rows sit inside the refreshable ListView, so their views are looked up there
		// rather than in the fragment's root.
		return ((TextView) page.orderList.getRefreshableView().findViewById(id)).getText().toString();
	}

	/**
	 * Fakes a drag: one DOWN at fromY, a MOVE every 20 px, one UP at toY, all at x = 100 with one
	 * timestamp. fromY − toY must be a multiple of 20, or y steps past toY and the loop never
	 * ends; e.g. 400 to 100 sends MOVEs at 400, 380, …, 120, then UP at 100.
	 */
	private void pull(PullToRefreshListView list, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int y = fromY; y != toY; y += fromY < toY ? 20 : -20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private Intent clickRow(PersonalDataFragment page, int row) {
		ListView rows = page.orderList.getRefreshableView();
		// performItemClick counts header rows as positions, so row is shifted past them: with one
		// header, row 0 is position 1.
		rows.performItemClick(null, row + rows.getHeaderViewsCount(), 0);
		// Takes the intent off the shadow's queue, so each call returns the next activity started,
		// or null if none was.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void personalPageShowsDriverFiguresAndOpensItsPages() {
		StubSupport.login();
		PersonalDataFragment page = openPersonalPage();
		// The header is read right after this wait, so the test relies on the header figures being
		// filled once the first orders are in.
		StubSupport.await(() -> page.orderAdapter.getCount() > 0);
		assertEquals("张师傅", text(page, R.id.tv_name));
		assertEquals("10", text(page, R.id.tv_order_num));
		assertEquals("98%", text(page, R.id.tv_high_praise_rate));
		assertEquals("￥128.5", text(page, R.id.tv_balance));
		assertEquals(5f, ((RatingBar) page.orderList.getRefreshableView().findViewById(R.id.rtb_stars)).getRating(), 0f);
		ImageView avatar = (ImageView) page.orderList.getRefreshableView().findViewById(R.id.iv_avatar);
		// The avatar image is awaited on its own, apart from the text figures.
		StubSupport.await(() -> avatar.getDrawable() != null);

		page.orderList.getRefreshableView().findViewById(R.id.rl_head).performClick();
		// Tapping the header row opens WebViewActivity with the driver-info page; the balance row
		// below opens the balance page.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/driver-info.jsp", next.getStringExtra("url"));
		page.orderList.getRefreshableView().findViewById(R.id.rl_balance).performClick();
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/balance.jsp", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void aPageAlreadyVisibleWhenItsViewIsMadeFillsItsHeader() {
		StubSupport.login();
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		PersonalDataFragment page = PersonalDataFragment.newInstance();
		// Visible before it is added, so the page fills its header as its view is created: the
		// name is read right after executePendingTransactions, with no wait, and only the orders
		// are awaited.
		page.setUserVisibleHint(true);
		// Added without a container or pager, unlike the path openPersonalPage takes.
		home.getSupportFragmentManager().beginTransaction().add(page, "shown").commit();
		home.getSupportFragmentManager().executePendingTransactions();
		assertEquals("张师傅", text(page, R.id.tv_name));
		StubSupport.await(() -> page.orderAdapter.getCount() > 0);
	}

	@Test
	public void myOrdersPageWithPullsAndOpenTheScreenOfTypeAndStatus() {
		StubSupport.login();
		PersonalDataFragment page = openPersonalPage();
		StubSupport.await(() -> page.orderAdapter.getCount() > 0);
		// driver 1 has 11 orders: the first page holds 10, newest first, and pulling up is allowed
		assertEquals(10, page.orderAdapter.getCount());
		assertEquals(102, page.orderAdapter.getOrderAt(0).getOrderId().intValue());
		// BOTH lets the list be pulled down to refresh and pulled up for the next page.
		assertEquals(Mode.BOTH, page.orderList.getMode());

		ListView rows = page.orderList.getRefreshableView();
		// Thirty scrolls of 300 px put the list at its end, so the upward drag below (400 to 100)
		// is a pull from the end and asks for the next page.
		for (int i = 0; i < 30; i++) {
			rows.scrollListBy(300);
		}
		pull(page.orderList, 400, 100);
		// The 11th order arrives alone on the second page; pulling up is then turned off, leaving
		// PULL_FROM_START.
		StubSupport.await(() -> page.orderAdapter.getCount() == 11);
		assertEquals(109, page.orderAdapter.getOrderAt(10).getOrderId().intValue());
		assertEquals(Mode.PULL_FROM_START, page.orderList.getMode());

		// Back at the top, the downward drag is a pull from the start: the list reloads the first
		// page of 10 orders and BOTH returns.
		for (int i = 0; i < 30; i++) {
			rows.scrollListBy(-300);
		}
		pull(page.orderList, 100, 400);
		StubSupport.await(() -> page.orderAdapter.getCount() == 10);
		assertEquals(Mode.BOTH, page.orderList.getMode());

		// 102 express in progress -> its detail screen; 402 carpool -> its batch; 103 express done -> the bill;
		// 302 airport done, 202 rent done, 104 cancelled -> the order page
		Intent detail = clickRow(page, 0);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(102, detail.getIntExtra("orderId", -1));
		Intent batch = clickRow(page, 1);
		assertEquals(PCOrderListDetailActivity.class.getName(), batch.getComponent().getClassName());
		// Row 1 is carpool order 402, which opens its batch 501 rather than the order itself.
		assertEquals(501, batch.getIntExtra("batchId", -1));
		// Row 2 is not clicked; row 3 is the finished express order 103.
		Intent bill = clickRow(page, 3);
		assertEquals(ConfirmBillActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals(103, bill.getIntExtra("orderId", -1));
		// The remaining finished or cancelled orders open the order page, built from orderId and
		// the order's subCate.
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/order.jsp?orderId=302&subCate=AIRDROME", clickRow(page, 4).getStringExtra("url"));
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/order.jsp?orderId=202&subCate=BAOCHE", clickRow(page, 5).getStringExtra("url"));
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/order.jsp?orderId=104&subCate=KUAICHE", clickRow(page, 6).getStringExtra("url"));
	}

	@Test
	public void driverWithoutOrdersSeesTheEmptyText() {
		// Logs in through the login screen rather than StubSupport.login(), with the account the
		// test name says has no orders; a started activity marks the login as done.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_tel_number)).setText("13800000002");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		StubSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		PersonalDataFragment page = openPersonalPage();
		// With no orders the page shows emptyText and hides the list, and the adapter stays at 0.
		StubSupport.await(() -> page.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.orderList.getVisibility());
		assertEquals(0, page.orderAdapter.getCount());
	}
}
