/*
 * Walks charter order 201 through BCOrderDetailActivity against the stub: accept, reach the
 * pickup, confirm the price, board and arrive, plus the fee popup's checks and cancelling. Clicks
 * go through StubSupport.click, which clears the repeat-click guard. step also confirms the dialog
 * and waits for the stub's status code, so a test moves on only once the server agrees. Titles and
 * toasts give the screen side of each state.
 */
package com.solvevan.driver.ui.activity;

import static com.solvevan.driver.StubSupport.awaitToast;
import static com.solvevan.driver.StubSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BCOrderDetailActivityTest {
	private StubServer server;
	/**
	 * Set by open, or by a test that builds the screen itself; package-private fields such as
	 * rentOrder, amountInput and modifyPricePopup are read directly.
	 */
	private BCOrderDetailActivity screen;

	@Before
	public void setUp() {
		server = StubSupport.server();
		StubSupport.login();
		StubSupport.placeDriver(39.915, 116.404);
	}

	private void open() {
		screen = Robolectric.buildActivity(BCOrderDetailActivity.class, new Intent().putExtra("rentOrderId", 201)).setup().get();
		// rentOrder stays null until the order's details arrive from the stub.
		StubSupport.await(() -> screen.rentOrder != null);
	}

	/**
	 * Codes reached in these tests: 200 after accepting, 300 after reaching the start, 400 after
	 * boarding, 600 after reaching the end, and -100 after cancelling.
	 */
	private int status() throws Exception {
		return server.order("BAOCHE", 201).get("status").getAsInt();
	}

	/** Clicks a bottom button, confirms its dialog and waits for the server to reach the status. */
	private void step(int buttonId, int to) throws Exception {
		click(screen.findViewById(buttonId));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
		// status() throws a checked exception, which the lambda has to rethrow unchecked.
		StubSupport.await(() -> {
			try {
				return status() == to;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	private String title() {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void rentOrderGoesOnCarOnlyOnceThePriceIsConfirmed() throws Exception {
		open();
		assertEquals("抢单", title());
		// A tip dialog is raised as soon as the screen opens, before any click.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_message)).getText().toString().startsWith("请立即联系乘客确认订单价格"));
		click(screen.findViewById(R.id.btn_accept_order));
		StubSupport.await(() -> "去接乘客".equals(title()));
		assertEquals(200, status());
		step(R.id.btn_reach_start_address, 300);
		StubSupport.await(() -> "等候乘客上车".equals(title()));

		click(screen.findViewById(R.id.btn_geton));
		// Boarding is refused while the price is unconfirmed: the screen only shows a toast, and
		// the status stays 300.
		assertEquals("请点击”改价”并确认价格", ShadowToast.getTextOfLatestToast());
		assertEquals(300, status());

		click(screen.findViewById(R.id.btn_modify_price));
		View popup = screen.modifyPricePopup.getContentView();
		// The popup opens with the current fee of 600.
		assertEquals("600", screen.amountInput.getText().toString());
		// Ticking the agreed box with the amount unchanged is enough to confirm the price.
		click(popup.findViewById(R.id.cb_price_confer));
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("改价成功");
		StubSupport.await(() -> screen.rentOrder.isConfirmedPrice());
		assertTrue(server.order("BAOCHE", 201).get("confirmedPrice").getAsBoolean());

		step(R.id.btn_geton, 400);
		step(R.id.btn_reach_end_address, 600);
		awaitToast("已完成该订单");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void modifyFeeChecksItsReasonsThenCancelAfterConfirm() throws Exception {
		open();
		click(screen.findViewById(R.id.btn_accept_order));
		StubSupport.await(() -> "去接乘客".equals(title()));
		click(screen.findViewById(R.id.btn_modify_price));
		View popup = screen.modifyPricePopup.getContentView();
		click(popup.findViewById(R.id.btn_add));
		// Each add or subtract moves the amount by 5: 600 + 5 = 605, and two subtracts give 595.
		assertEquals("605", screen.amountInput.getText().toString());
		click(popup.findViewById(R.id.btn_subtract));
		click(popup.findViewById(R.id.btn_subtract));
		assertEquals("595", screen.amountInput.getText().toString());
		screen.amountInput.setText("700");
		// The checks run in a fixed order. A raise first needs a reason ticked, then text for the
		// other-fees reason, then the agreed box, and finally an amount at or above the minimum.
		// Each refusal leaves the request unsent.
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请勾选加价原因", ShadowToast.getTextOfLatestToast());
		click(popup.findViewById(R.id.cb_other_fees));
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请输入加价原因", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.et_cause_other_fees)).setText("等候");
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("请与乘客协商价格变动并勾选", ShadowToast.getTextOfLatestToast());
		((CheckBox) popup.findViewById(R.id.cb_price_confer)).setChecked(true);
		// an empty price is refused here, not sent as a cut of the whole fee
		screen.amountInput.setText("");
		click(popup.findViewById(R.id.btn_ok));
		assertEquals("金额不能小于最低价格", ShadowToast.getTextOfLatestToast());
		screen.amountInput.setText("700");
		click(popup.findViewById(R.id.btn_ok));
		awaitToast("改价成功");
		// Only the final valid submit reaches the stub's driverAddFee path.
		assertEquals(1, server.requested().stream().filter(path -> path.contains("driverAddFee")).count());
		// The stub stores the amount scaled by 100: 700 × 100 = 70000.
		assertEquals(70000, server.order("BAOCHE", 201).getAsJsonObject("price").get("amount").getAsInt());

		// btn_right cancels the order once its confirm dialog is accepted.
		click(screen.findViewById(R.id.btn_right));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
		awaitToast("订单取消成功");
		assertEquals(-100, status());
	}

	@Test
	public void missingIdFinishesWithoutAsking() throws Exception {
		screen = Robolectric.buildActivity(BCOrderDetailActivity.class, new Intent()).setup().get();
		StubSupport.await(() -> screen.isFinishing());
		// The sleep lets any late background answer arrive, so a second toast would show in the
		// count below.
		Thread.sleep(500);
		StubSupport.await(() -> true);
		assertEquals("BCOrderDetailActivity:错误的orderId", ShadowToast.getTextOfLatestToast());
		// Exactly one toast appears: the screen finished on the bad id without showing anything
		// further.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
