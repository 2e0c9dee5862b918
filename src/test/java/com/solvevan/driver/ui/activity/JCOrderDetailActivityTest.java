/*
 * Tests JCOrderDetailActivity on airport order 301. setUp logs in, places the driver, opens the
 * order, waits for the "抢单" title, grabs the order and waits for "去接乘客", so every test starts from
 * a grabbed order. The tests then step the order through its states, reassign it via
 * ContactsActivity, cancel it with a reason and change its fee. Each result is checked in the stub
 * server's copy of the order, which order() reads. Most actions open a dialog that confirm answers
 * by pressing OK on the latest one.
 */
package com.solvevan.driver.ui.activity;

import static com.solvevan.driver.StubSupport.awaitToast;
import static com.solvevan.driver.StubSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.entity.DriverContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JCOrderDetailActivityTest {
	private StubServer server;
	private JCOrderDetailActivity screen;

	@Before
	public void setUp() throws Exception {
		server = StubSupport.server();
		StubSupport.login();
		StubSupport.placeDriver(39.915, 116.404);
		screen = Robolectric.buildActivity(JCOrderDetailActivity.class, new Intent().putExtra("airdromeOrderId", 301)).setup().get();
		// The title changes only once the order has loaded; the wait keeps the grab click from
		// running before the data arrives.
		StubSupport.await(() -> "抢单".equals(title()));
		click(screen.findViewById(R.id.btn_accept_order));
		StubSupport.await(() -> "去接乘客".equals(title()));
	}

	private JsonObject order() throws Exception {
		// The server nests the airport order under "airdromeOrder"; status, driver and cancel
		// reason are read there.
		return server.order("AIRDROME", 301).getAsJsonObject("airdromeOrder");
	}

	private void confirm() throws Exception {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
	}

	private String title() {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void airportOrderRunsFromGrabToGetOff() throws Exception {
		// Status after grabbing is 200; each confirmed step then moves it on: reach start 300, get
		// on 400, reach end 600, after which the screen finishes.
		assertEquals(200, order().get("status").getAsInt());
		click(screen.findViewById(R.id.btn_reach_start_address));
		confirm();
		StubSupport.await(() -> "等候乘客上车".equals(title()));
		assertEquals(300, order().get("status").getAsInt());
		click(screen.findViewById(R.id.btn_geton));
		confirm();
		StubSupport.await(() -> "去送乘客".equals(title()));
		assertEquals(400, order().get("status").getAsInt());
		click(screen.findViewById(R.id.btn_reach_end_address));
		confirm();
		awaitToast("已完成该订单");
		assertEquals(600, order().get("status").getAsInt());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void reassignGoesToTheDriverPickedInContacts() throws Exception {
		// btn_right opens a list dialog in which item 0 reassigns and item 1 cancels.
		click(screen.findViewById(R.id.btn_right));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Reassigning starts ContactsActivity for a result in airport mode, type 1 with airdromeId
		// 1.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ContactsActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("type", -1));
		assertEquals(1, pick.getIntExtra("airdromeId", -1));
		DriverContacts li = new DriverContacts();
		li.setDriverId(2);
		li.setRealName("李师傅");
		// The pick is returned directly as the contacts screen would return it, without running
		// that screen.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contacts", li));
		assertEquals("是否要改派该订单给 李师傅 师傅?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_message)).getText().toString());
		confirm();
		awaitToast("改派成功");
		// After confirming, the server records driver 2 on the order and the screen finishes.
		assertEquals(2, order().get("driverId").getAsInt());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelAsksAReasonAfterTheLimits() throws Exception {
		click(screen.findViewById(R.id.btn_right));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The popup is built asynchronously, so the test waits for the field to be set.
		StubSupport.await(() -> screen.popupWindow != null);
		View popup = screen.popupWindow.getContentView();
		assertEquals("本月还可取消3次", ((TextView) popup.findViewById(R.id.tv_surplus_num)).getText().toString());
		click(popup.findViewById(R.id.rb_other));
		// With "other" chosen, OK is refused until a reason is typed.
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请输入取消原因!", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.et_cause_other)).setText("航班取消");
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("订单取消成功");
		// A cancelled order has status -100 and keeps the reason as typed.
		assertEquals(-100, order().get("status").getAsInt());
		assertEquals("航班取消", order().get("cancelReason").getAsString());
	}

	@Test
	public void modifyFeeStepsChecksItsReasonAndChangesThePrice() throws Exception {
		click(screen.findViewById(R.id.btn_modify_price));
		View popup = screen.popupWindow.getContentView();
		// The popup starts at the current price 118; add raises it by 5 and shows 123.0.
		assertEquals("118", screen.priceEditText.getText().toString());
		click(popup.findViewById(R.id.btn_add));
		assertEquals("123.0", screen.priceEditText.getText().toString());
		// Pressing the done key leaves a valid value unchanged.
		screen.priceEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("123.0", screen.priceEditText.getText().toString());
		// Subtract then add brings the price back to 123.0.
		click(popup.findViewById(R.id.btn_subtract));
		click(popup.findViewById(R.id.btn_add));
		// Ticking other fees makes a reason required, so OK toasts before one is entered.
		click(popup.findViewById(R.id.cb_other_fees));
		click(popup.findViewById(R.id.cb_price_confer));
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请输入加价原因", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.et_cause_other_fees)).setText("行李多");
		// an empty price is refused here, not sent as a cut of the whole fee
		screen.priceEditText.setText("");
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("金额不能小于最低价格", ShadowToast.getTextOfLatestToast());
		screen.priceEditText.setText("123.0");
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("改价成功");
		// Only one driverAddFee request reached the server, so the refused attempts sent nothing.
		assertEquals(1, server.requested().stream().filter(path -> path.contains("driverAddFee")).count());
		JsonObject price = server.order("AIRDROME", 301).getAsJsonObject("airdromeOrderPrice");
		// The total is stored in hundredths: 123.0 × 100 = 12300.
		assertEquals(12300, price.get("totalPrices").getAsInt());
		assertEquals("行李多", price.get("driverAddBrief").getAsString());
		// After the change the screen shows the price without decimals.
		StubSupport.await(() -> "123".equals(((TextView) screen.findViewById(R.id.tv_price)).getText().toString()));
	}
}
