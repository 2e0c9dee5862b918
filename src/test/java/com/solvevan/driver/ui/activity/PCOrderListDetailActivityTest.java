/*
 * Exercises the carpool batch screen. setUp opens batch 501 and waits until its two line orders,
 * 401 and 402, are listed. row lays out the list so real row views exist and finds the one bound
 * to an order. operate reads that row's action label, and act taps it, confirms and waits.
 * feePopup and longPress reach the price popup and the context menu. The server's status is what
 * the tests wait on: 300, 400, 500 and 600 along the trip, and -100 for a cancel.
 */
package com.solvevan.driver.ui.activity;

import static com.solvevan.driver.StubSupport.awaitToast;
import static com.solvevan.driver.StubSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.entity.LineOrder;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PCOrderListDetailActivityTest {
	private StubServer server;
	private PCOrderListDetailActivity screen;

	@Before
	public void setUp() {
		server = StubSupport.server();
		StubSupport.login();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		StubSupport.placeDriver(39.915, 116.404);
		screen = Robolectric.buildActivity(PCOrderListDetailActivity.class, new Intent().putExtra("batchId", 501)).setup().get();
		// The batch loads asynchronously, so the list can be used only once both orders are in the
		// adapter.
		StubSupport.await(() -> screen.orderAdapter.getCount() == 2);
	}

	/** The list row of a line order, as laid out in the pull-to-refresh list (after its header). */
	private View row(int lineOrderId) {
		ListView list = screen.orderListView.getRefreshableView();
		// A ListView creates its child views only after measure and layout. A height of 4000
		// pixels leaves room for the header and both rows.
		list.measure(1000, 4000);
		list.layout(0, 0, 1000, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child index i maps to adapter position firstVisiblePosition + i. The header's item
			// is not a LineOrder, so it is skipped.
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof LineOrder && ((LineOrder) item).getLineOrderId() == lineOrderId) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row for " + lineOrderId);
	}

	private String operate(int lineOrderId) {
		return ((TextView) row(lineOrderId).findViewById(R.id.tv_order_operate)).getText().toString();
	}

	private int status(int id) throws Exception {
		return server.order("PINCHE", id).get("status").getAsInt();
	}

	/** Taps a row's action and confirms its dialog; waits for the order's new status. */
	private void act(int lineOrderId, String label, int expected) throws Exception {
		assertEquals(label, operate(lineOrderId));
		click(row(lineOrderId).findViewById(R.id.rl_operate));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
		// Waiting on both the server status and a changed label makes sure the list has refreshed,
		// so the next act reads the new label and not a stale one.
		StubSupport.await(() -> {
			try {
				return status(lineOrderId) == expected && !label.equals(operate(lineOrderId));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	private View feePopup(int lineOrderId) throws Exception {
		click(row(lineOrderId).findViewById(R.id.rl_operate));
		// The popup is read straight from the screen's field, so this must follow a tap that opens
		// it.
		return screen.popupWindow.getContentView();
	}

	private void longPress(int lineOrderId, int item) {
		row(lineOrderId).showContextMenu();
		// Item 0 of the context menu reassigns the order and item 1 cancels it, as the tests below
		// use them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		StubSupport.await(() -> true);
	}

	@Test
	public void batchGoesThroughItsTrip() throws Exception {
		assertEquals("确认行程价格", operate(401));
		click(row(401).findViewById(R.id.rl_call));
		assertEquals("tel:13900001011", shadowOf(screen).getNextStartedActivity().getDataString());
		click(row(401).findViewById(R.id.rl_nav));
		assertEquals(BNDemoGuideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Set out stays hidden while any order is still waiting to be picked up.
		assertEquals(View.GONE, screen.setOutButton.getVisibility());
		act(402, "到达预约地点", 300);
		act(402, "接到乘客", 400);
		// 401 has no driver fee yet: its action opens the price popup; the price as it stands is confirmed.
		View popup = feePopup(401);
		((CheckBox) popup.findViewById(R.id.cb_price_confer)).setChecked(true);
		click(popup.findViewById(R.id.btn_ok));
		StubSupport.await(() -> "到达预约地点".equals(operate(401)));
		act(401, "到达预约地点", 300);
		act(401, "接到乘客", 400);
		// Both orders are now at 400, which is when set out appears.
		assertEquals(View.VISIBLE, screen.setOutButton.getVisibility());
		click(screen.setOutButton);
		// Three seats of four booked: the driver is asked whether to wait.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
		StubSupport.await(() -> screen.setOutButton.getVisibility() == View.GONE);
		StubSupport.await(() -> "到达目的地".equals(operate(402)));
		// After setting out, 401 moves to 500 and 402's action becomes the destination step.
		assertEquals(500, status(401));
		act(402, "到达目的地", 600);
		act(401, "到达目的地", 600);
		// 401 is not paid yet.
		assertEquals(screen.getString(R.string.pc_passenger_unpaid),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_message)).getText().toString());
	}

	@Test
	public void modifyFeeChecksItsPrice() throws Exception {
		View popup = feePopup(401);
		EditText money = popup.findViewById(R.id.tv_money);
		// The popup starts at the current price of 50, which the server stores as 5000, so amounts
		// are kept in hundredths.
		assertEquals("50", money.getText().toString());
		money.setText("30");
		click(popup.findViewById(R.id.btn_ok));
		// 30 is below the minimum price. 60 passes that check but is refused until the
		// agreed-price box is ticked, and the stored amount stays 5000.
		assertEquals("金额不能小于最低价格", ShadowToast.getTextOfLatestToast());
		money.setText("60");
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请与乘客协商价格变动并勾选", ShadowToast.getTextOfLatestToast());
		assertEquals(5000, server.order("PINCHE", 401).getAsJsonObject("price").get("amount").getAsInt());
		((CheckBox) popup.findViewById(R.id.cb_price_confer)).setChecked(true);
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("改价成功");
		// Once accepted, 60 is stored as 6000, and the difference from 50 is kept as a driver fee
		// of 1000.
		assertEquals(6000, server.order("PINCHE", 401).getAsJsonObject("price").get("amount").getAsInt());
		assertEquals(1000, server.order("PINCHE", 401).getAsJsonObject("lineOrderPrice").get("driverAddFee").getAsInt());
	}

	@Test
	public void longPressReassignsToThePickedDriver() throws Exception {
		longPress(401, 0);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(0, pick.intent.getIntExtra("type", -1));
		assertEquals(11, pick.intent.getIntExtra("lineId", -1));
		DriverContacts li = new DriverContacts();
		li.setDriverId(2);
		li.setRealName("李师傅");
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("contacts", li));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
		awaitToast("改派成功");
		assertEquals(2, server.order("PINCHE", 401).get("driverId").getAsInt());
		// Reassigned to driver 2, the order leaves this driver's batch, so the list drops from two
		// rows to one.
		StubSupport.await(() -> screen.orderAdapter.getCount() == 1);
	}

	@Test
	public void cancelNeedsAReason() throws Exception {
		longPress(402, 1);
		StubSupport.await(() -> screen.popupWindow != null && screen.popupWindow.isShowing());
		View popup = screen.popupWindow.getContentView();
		// The popup shows the remaining cancel allowance reported by the stub.
		assertEquals("本月还可取消3次", ((TextView) popup.findViewById(R.id.tv_surplus_num)).getText().toString());
		click(popup.findViewById(R.id.rb_other));
		click(popup.findViewById(R.id.btn_ok));
		// Choosing the other-reason option with an empty text box is refused with a toast, and the
		// order stays at 200.
		assertEquals("请输入取消原因!", ShadowToast.getTextOfLatestToast());
		assertEquals(200, status(402));
		((EditText) popup.findViewById(R.id.et_cause_other)).setText("车坏了");
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("已取消该订单");
		assertEquals(-100, status(402));
		// The typed reason is what the server stores as cancelReason.
		assertEquals("车坏了", server.order("PINCHE", 402).get("cancelReason").getAsString());
	}

	@Test
	public void mapShowsAMarkerPerOrder() throws Exception {
		click(screen.findViewById(R.id.btn_right));
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The map screen receives both listed orders as a serializable extra.
		assertEquals(2, ((List<?>) intent.getSerializableExtra("mOrders")).size());
		PCOrderDetailMapActivity map = Robolectric.buildActivity(PCOrderDetailMapActivity.class, intent).setup().get();
		// The two orders and the driver's own position.
		Field overlays = BaiduMap.class.getDeclaredField("overlays");
		overlays.setAccessible(true);
		StubSupport.await(() -> {
			try {
				return ((List<?>) overlays.get(map.baiduMap)).size() == 3;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		MapView mapView = map.findViewById(R.id.map);
		// Projecting an order's start point to screen pixels and sending a down and up touch there
		// taps its marker. That tap opens the info view with the start name.
		Point p = map.baiduMap.getProjection().toScreenLocation(new LatLng(39.871, 116.385));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
		}
		assertEquals("北京南站东广场", ((TextView) mapView.findViewById(R.id.tv_startname)).getText().toString());
		click(mapView.findViewById(R.id.btn_nav));
		assertEquals(BNDemoGuideActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
