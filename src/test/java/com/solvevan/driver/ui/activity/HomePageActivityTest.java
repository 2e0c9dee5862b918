/*
 * Exercises HomePageActivity end to end against the stub server: going on and off work and the
 * location post that follows, today's figures, the batch and near-order tabs with pull-to-refresh
 * and order grabbing, the empty-tab messages, the resume dialog for an order in progress, receiver
 * cleanup on destroy, and the double-back exit. setUp starts the server; each test then calls
 * open, or logs in by hand, and openHome places the device before waiting for the stored settings.
 * Helpers read views of the middle ViewPager page and fetch driver and order state straight from
 * the stub server, turning its checked exceptions into assertion failures.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.service.LocationService;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.ui.fragment.HomePagerAdapter;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.DesUtil;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
	private StubServer server;
	private HomePageActivity home;
	/** The Home page's view (the middle page of the ViewPager). */
	private View page;

	@Before
	public void setUp() {
		// Kept so that tests can read server-side state, such as driver, orders and figures, after
		// the UI has acted.
		server = StubSupport.server();
	}

	/** Puts the device at the position, then opens Home and waits for its loads (settings come last). */
	public static HomePageActivity openHome(double lat, double lng) {
		// The position is set before the activity is built, so the first position the page reads
		// is this one.
		StubSupport.placeDriver(lat, lng);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		StubSupport.await(() -> !AppUtils.loadSystemParams(home).isEmpty());
		return home;
	}

	private void open() {
		StubSupport.login();
		home = openHome(39.915, 116.404);
		// Item 1 of the pager adapter is the Home fragment; its view exists only after setup, so
		// page is read after openHome returns.
		page = ((HomePagerAdapter) home.viewPager.getAdapter()).getItem(1).getView();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private ListView list(int id) {
		// PullToRefreshListView wraps an inner ListView, and the rows live in that inner view.
		return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
	}

	private static ListAdapter rows(ListView list) {
		// The pull list adds a header row, so its adapter is a HeaderViewListAdapter; unwrapping
		// it gives positions that do not count the header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private Dialog dialogSaying(int resId) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView tip = (TextView) d.findViewById(R.id.tip_message);
			// Hidden dialogs and dialogs without a tip_message view are skipped, and the text is
			// compared with the resolved string resource. The method returns null when nothing
			// matches, so callers that await it keep polling.
			if (d.isShowing() && tip != null && home.getString(resId).equals(tip.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	private Intent startedService(Class<?> type) {
		// getNextStartedService consumes the queue, so services skipped here are gone for later
		// calls; the method returns null once the queue runs dry.
		for (Intent i; (i = shadowOf(home).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		return null;
	}

	private JsonObject driver() {
		try {
			// Checked exceptions become AssertionError so that the lambdas passed to await can
			// call this directly.
			return server.driverState(1);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private JsonObject order(String cate, int id) {
		try {
			return server.order(cate, id);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private String workStatus() {
		return driver().get("workStatus").getAsString();
	}

	@Test
	public void goOnWorkStartsLocationServiceWhichPostsThePosition_offWorkAsksFirst() throws Exception {
		open();
		page.findViewById(R.id.btn_onwork).performClick();
		// Going on work is asynchronous; the off-work button appearing marks the end, and both the
		// server and the app's stored driver must then say AT_WORK.
		StubSupport.await(() -> page.findViewById(R.id.btn_offwork).getVisibility() == View.VISIBLE);
		assertEquals("AT_WORK", workStatus());
		assertEquals("AT_WORK", AppUtils.getDriverInfo(home).getWorkStatus());
		assertEquals(View.GONE, page.findViewById(R.id.btn_onwork).getVisibility());

		// the started service posts the position, with the city code the geocoder gave (fixes carry none here)
		Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
		// Idling the main looper for three seconds lets the service's scheduled work run before
		// polling the server for a location.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		StubSupport.await(() -> driver().has("location"));
		String points = driver().get("location").getAsString();
		// The posted value is URL-encoded DES text; decoding the URL first and then decrypting
		// gives the city code, then longitude and latitude times 10^6: 116.404 → 116404000 and
		// 39.915 → 39915000.
		assertEquals("131,116404000,39915000", DesUtil.decrypt(URLDecoder.decode(points, "UTF-8"), "YOUR_SIGN_KEY"));

		// Drains older stopped-service records, so the stopped service checked at the end can only
		// come from going off work.
		while (shadowOf(home).getNextStoppedService() != null) {
		}
		page.findViewById(R.id.btn_offwork).performClick();
		// Off work only opens a confirm dialog; the status stays AT_WORK until the dialog is
		// confirmed.
		Dialog confirm = dialogSaying(R.string.confirm_offwork_dialog);
		assertEquals("AT_WORK", workStatus());
		confirm.findViewById(R.id.cancel_button).performClick(); // 确认收车
		StubSupport.await(() -> page.findViewById(R.id.btn_onwork).getVisibility() == View.VISIBLE);
		assertEquals("OFF_WORK", workStatus());
		assertEquals("OFF_WORK", AppUtils.getDriverInfo(home).getWorkStatus());
		// Confirmed off work stops LocationService.
		assertEquals(LocationService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void todaysFiguresAreTheServers() throws Exception {
		open();
		JsonObject figures = server.figures(1);
		// The figures are read from the server first, and the wait then polls until the order
		// count text matches them.
		StubSupport.await(() -> text(R.id.tv_order_num).equals("今日抢单：" + figures.get("todayNum").getAsInt() + "单"));
		assertEquals("今日流水：￥" + figures.getAsJsonObject("todayIncome").get("txt").getAsString(), text(R.id.tv_today_price));
	}

	@Test
	public void batchTabListsBookedBatches_pullRefreshes_aRowOpensItsDetail() throws Exception {
		open();
		ListView batches = list(R.id.lv_batch_order);
		// One booked batch is shown at start.
		StubSupport.await(() -> rows(batches).getCount() == 1);
		View row = rows(batches).getView(0, null, batches);
		assertEquals("北京南站", ((TextView) row.findViewById(R.id.tv_start_name)).getText().toString());
		assertEquals("3人", ((TextView) row.findViewById(R.id.tv_order_people_num)).getText().toString());

		// a carpool order grabbed elsewhere books batch 502; pulling the list shows it
		home.rushOrder(403, "PINCHE", null);
		// Grabbing is asynchronous, so the test waits until the server records a driver on order
		// 403 before pulling the list.
		StubSupport.await(() -> !order("PINCHE", 403).get("driverId").isJsonNull());
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.lv_batch_order);
		// Down at y=10, moves to 50, 60 and 900, then up at 900: a long downward drag that
		// releases into a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
		StubSupport.await(() -> rows(batches).getCount() == 2);

		// Row 0 of the wrapped adapter is batch 501; the new batch 502 comes second.
		batches.performItemClick(null, 1, 1); // position 0 is the pull header
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(PCOrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(501, detail.getIntExtra("batchId", -1));
	}

	@Test
	public void nearTabListsOrdersByTypeAndGrabbingOneMovesItToTheDriver() throws Exception {
		open();
		page.findViewById(R.id.tv_near_order).performClick();
		ListView near = list(R.id.lv_near_order);
		StubSupport.await(() -> rows(near).getCount() == 4);
		Map<String, View> byStart = new HashMap<String, View>();
		StringBuilder types = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			// getView with a null convertView builds a fresh row each time, so the rows kept in
			// byStart are never recycled by the list.
			View row = rows(near).getView(i, null, near);
			byStart.put(((TextView) row.findViewById(R.id.tv_start_name)).getText().toString(), row);
			types.append(((TextView) row.findViewById(R.id.tv_order_state)).getText()).append(' ');
		}
		// nearest first; 105 lies 25 km away
		assertEquals("快车订单 包车订单 机场专线 拼车订单 ", types.toString());
		// a row reused for an order that came without its type keeps nothing of the order it showed
		View reused = rows(near).getView(0, null, near);
		// Reflection clears subCate on the fourth order to stand for an order that arrived with no
		// type.
		Field subCate = NearOrder.class.getDeclaredField("subCate");
		subCate.setAccessible(true);
		subCate.set(rows(near).getItem(3), null);
		// Passing the row built for position 0 as convertView shows whether the adapter blanks the
		// type and time texts instead of leaving the earlier order's values.
		rows(near).getView(3, reused, near);
		assertEquals("", ((TextView) reused.findViewById(R.id.tv_order_state)).getText().toString());
		assertEquals("", ((TextView) reused.findViewById(R.id.tv_order_time)).getText().toString());

		// The row starting at 天安门东 is express order 101, as the server state after grabbing shows.
		byStart.get("天安门东").findViewById(R.id.tv_accept_order).performClick();
		StubSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		JsonObject grabbed = order("KUAICHE", 101);
		assertEquals(1, grabbed.get("driverId").getAsInt());
		// A grabbed order has status 200 and carries driver 1.
		assertEquals(200, grabbed.get("status").getAsInt());
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("orderId", -1));

		// grabbing it again (a stale row) shows the server's refusal and opens nothing
		Thread.sleep(1000); // past the repeated-click guard
		byStart.get("天安门东").findViewById(R.id.tv_accept_order).performClick();
		StubSupport.await(() -> "该订单已被其它司机抢走".equals(ShadowToast.getTextOfLatestToast()));
		// A refused grab opens no detail page.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void emptyTabsSayWhy() throws Exception {
		// driver 3 has no batches, and in Shanghai no order is near
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_tel_number)).setText("13800000003");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		// Logs in through LoginActivity as driver 3 instead of using StubSupport.login.
		login.findViewById(R.id.btn_login).performClick();
		StubSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		home = openHome(31.236, 121.480);
		page = ((HomePagerAdapter) home.viewPager.getAdapter()).getItem(1).getView();
		// The batch tab shows first, so its empty text appears first.
		StubSupport.await(() -> "您还没有预约订单".equals(text(R.id.tv_nodata)));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_nodata).getVisibility());

		page.findViewById(R.id.tv_near_order).performClick();
		// tv_nodata is shared by both tabs; switching tabs changes its text.
		StubSupport.await(() -> "附近暂无新订单".equals(text(R.id.tv_nodata)));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void anOrderLeftInProgressBringsUpTheResumeDialog() throws Exception {
		open(); // driver 1's express order 102 is in progress
		// The dialog appears asynchronously once the loads finish; order 102 is then stored as the
		// current order.
		StubSupport.await(() -> dialogSaying(R.string.unfinished_order) != null);
		assertEquals(102, (int) AppUtils.getOrder(home).getOrderId());
		// An order in progress also starts PCBTrackService.
		assertTrue(startedService(PCBTrackService.class) != null);
		dialogSaying(R.string.unfinished_order).findViewById(R.id.ok_button).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(102, detail.getIntExtra("orderId", -1));
	}

	@Test
	public void closedHomeLeavesNoPushReceiverBehind() throws Exception {
		StubSupport.login();
		ActivityController<HomePageActivity> closed = Robolectric.buildActivity(HomePageActivity.class).setup();
		// Runs the full lifecycle down to destroy before inspecting receivers.
		closed.pause().stop().destroy();
		Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
		receivers.setAccessible(true);
		// mReceivers is LocalBroadcastManager's private receiver map; an empty map means every
		// receiver Home registered was unregistered.
		assertTrue(((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(closed.get()))).isEmpty());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() {
		open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed: it toasts and does not move the task to the back.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(home).isTaskMovedToBack());
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// The second press within two seconds moves the task back without a new toast, so the
		// toast count stays 1.
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
