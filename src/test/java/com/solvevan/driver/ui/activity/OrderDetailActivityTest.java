/*
 * Walks the order detail screen through the express order's life against the stub server, reading
 * the status back after each step: 200, 300, 400, then 500. open builds the screen for an order id
 * and waits until both the order and a location fix have arrived. tap clicks a button and, when
 * asked, confirms the dialog it opens; both helpers are public static so other tests can reuse
 * them. setUp logs in and seeds the position before any screen is built, since open waits on
 * myLatitude.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.util.AppUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StubSupport.server();
		StubSupport.login();
		placeDriver();
	}

	/** The seeded position as the last known network fix. */
	public static void placeDriver() {
		StubSupport.placeDriver(39.915, 116.404);
	}

	public static OrderDetailActivity open(int orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// A zero latitude means no fix has arrived yet, so this wait covers both the async order
		// load and the location callback.
		StubSupport.await(() -> a.order != null && a.myLatitude != 0);
		return a;
	}

	/** Clicks the button after the 1 s double-tap guard, and confirms its dialog when one opens. */
	public static void tap(OrderDetailActivity a, int id, boolean confirm) throws Exception {
		// Keeping the previous dialog lets the check below prove that this click opened a new one,
		// rather than finding an older one still showing.
		Dialog before = ShadowDialog.getLatestDialog();
		StubSupport.click(a.findViewById(id));
		if (confirm) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// confirm is false for buttons that act without a dialog, such as accepting the order.
			assertTrue(dialog != before && dialog.isShowing());
			dialog.findViewById(R.id.ok_button).performClick();
		}
	}

	private int status(int orderId) throws Exception {
		return server.order("KUAICHE", orderId).get("status").getAsInt();
	}

	@Test
	public void expressOrderThroughItsLifeEndsInTheBill() throws Exception {
		OrderDetailActivity a = open(101);
		assertEquals("天安门东", ((TextView) a.findViewById(R.id.tv_start_address)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_accept_order).getVisibility());
		// The map keeps its overlays in a private field, which is read by reflection to see that a
		// route was drawn.
		Field overlays = BaiduMap.class.getDeclaredField("overlays");
		overlays.setAccessible(true);
		assertFalse("the route is drawn", ((List<?>) overlays.get(a.baiduMap)).isEmpty());

		tap(a, R.id.btn_accept_order, false);
		StubSupport.await(() -> a.findViewById(R.id.btn_reach_start_address).getVisibility() == View.VISIBLE);
		assertEquals(200, status(101));

		tap(a, R.id.btn_reach_start_address, true);
		StubSupport.await(() -> a.findViewById(R.id.btn_geton).getVisibility() == View.VISIBLE);
		assertEquals(300, status(101));

		tap(a, R.id.btn_geton, true);
		StubSupport.await(() -> a.findViewById(R.id.btn_reach_end_address).getVisibility() == View.VISIBLE);
		assertEquals(400, status(101));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_price).getVisibility());
		// Boarding starts the track service and stores 101 as the current order; reaching the end
		// later stops the same service.
		assertEquals(PCBTrackService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		assertEquals(101, AppUtils.getOrder(a).getOrderId().intValue());

		tap(a, R.id.btn_reach_end_address, true);
		StubSupport.await(() -> a.isFinishing());
		assertEquals(500, status(101));
		Intent bill = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfirmBillActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals(101, bill.getIntExtra("orderId", -1));
		assertEquals(PCBTrackService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void pickupOrderCallsAndCancelsOnlyAfterConfirm() throws Exception {
		OrderDetailActivity a = open(102);
		assertEquals("去接乘客", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

		a.findViewById(R.id.iv_dial).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900001002", dial.getDataString());

		tap(a, R.id.btn_right, false);
		// Dismissing with cancel must leave the order untouched. The empty wait only lets pending
		// work run before status 200 is checked.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		StubSupport.await(() -> true);
		assertEquals(200, status(102));

		tap(a, R.id.btn_right, true);
		StubSupport.await(() -> a.isFinishing());
		assertEquals(-100, status(102));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishedOrderGoesStraightToTheBill() {
		// Order 103 is already finished on the stub, so the screen forwards to the bill and closes
		// with no tap.
		OrderDetailActivity a = open(103);
		assertTrue(a.isFinishing());
		assertEquals(ConfirmBillActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
