/*
 * Checks ConfirmBillActivity, where the driver adds extra fees and starts payment. One test
 * reaches the bill by driving order 102 to its end, one opens the already paid order 103, and one
 * opens with no id. open waits until the order has loaded or the screen has finished. step and
 * money work on the fee bars, each of which holds add and subtract buttons and an amount text.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;

import java.util.HashSet;
import java.util.Set;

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
public class ConfirmBillActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StubSupport.server();
		StubSupport.login();
		OrderDetailActivityTest.placeDriver();
	}

	private static ConfirmBillActivity open(Intent intent) {
		ConfirmBillActivity a = Robolectric.buildActivity(ConfirmBillActivity.class, intent).setup().get();
		// Finishing also ends the wait, so a screen that closes on bad input does not hold open
		// for the full 15 s.
		StubSupport.await(() -> a.order != null || a.isFinishing());
		return a;
	}

	private static void step(ConfirmBillActivity a, int bar, int button, int times) {
		for (int i = 0; i < times; i++) {
			// Plain performClick with no looper idle; the amount text is read right after, so
			// these buttons must update it synchronously.
			a.findViewById(bar).findViewById(button).performClick();
		}
	}

	private static String money(ConfirmBillActivity a, int bar) {
		return ((TextView) a.findViewById(bar).findViewById(R.id.tv_money)).getText().toString();
	}

	@Test
	public void billAfterGetOffSendsItsExtraFeesWithThePayment() throws Exception {
		OrderDetailActivity detail = OrderDetailActivityTest.open(102);
		OrderDetailActivityTest.tap(detail, R.id.btn_reach_start_address, true);
		StubSupport.await(() -> detail.order.getStatus() == 300);
		OrderDetailActivityTest.tap(detail, R.id.btn_geton, true);
		StubSupport.await(() -> detail.order.getStatus() == 400);
		OrderDetailActivityTest.tap(detail, R.id.btn_reach_end_address, true);
		StubSupport.await(() -> detail.isFinishing());
		ConfirmBillActivity a = open(shadowOf(detail).getNextStartedActivity());
		assertEquals("12", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());

		step(a, R.id.costbar_item1, R.id.btn_add, 3);
		step(a, R.id.costbar_item2, R.id.btn_subtract, 1);
		// Three adds give 3.0元, and a subtract on an empty bar leaves 0.0元, so amounts do not drop
		// below zero.
		assertEquals("3.0元", money(a, R.id.costbar_item1));
		assertEquals("0.0元", money(a, R.id.costbar_item2));
		// btn_right sets every extra fee back to 0.0元.
		a.findViewById(R.id.btn_right).performClick();
		assertEquals("0.0元", money(a, R.id.costbar_item1));

		step(a, R.id.costbar_item1, R.id.btn_add, 2);
		step(a, R.id.costbar_item4, R.id.btn_add, 1);
		// The fees sent are 2 on bar 1 plus 1 on bar 4, making 3, which is stored as 300. Added to
		// the 12 price that gives 15, stored as 1500.
		a.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		StubSupport.await(() -> a.isFinishing());
		assertEquals("已发起付款,请等待乘客付款~", ShadowToast.getTextOfLatestToast());
		JsonObject order = server.order("KUAICHE", 102);
		assertEquals(600, order.get("status").getAsInt());
		assertEquals(300, order.get("extraFee").getAsInt());
		assertEquals(1500, order.getAsJsonObject("orderPrice").getAsJsonObject("price").get("amount").getAsInt());
	}

	@Test
	public void paidOrderShowsItsFeeLinesAndRefusesASecondPayment() throws Exception {
		ConfirmBillActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ConfirmBillActivity.class).putExtra("orderId", 103));
		// 36.5 is the sum of the fee lines checked below: 10 + 12 + 14.5.
		assertEquals("36.5", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
		Set<String> lines = new HashSet<String>();
		ViewGroup cost = (ViewGroup) a.findViewById(R.id.ll_cost);
		// Each ll_cost child is a row whose first two views are the label and the amount; a set is
		// used because the row order is not asserted.
		for (int i = 0; i < cost.getChildCount(); i++) {
			ViewGroup line = (ViewGroup) cost.getChildAt(i);
			lines.add(((TextView) line.getChildAt(0)).getText() + " " + ((TextView) line.getChildAt(1)).getText());
		}
		assertTrue(lines.toString(), lines.contains("起步费 10元"));
		assertTrue(lines.toString(), lines.contains("时长费(30分钟) 12元"));
		assertTrue(lines.toString(), lines.contains("距离费(7.3KM) 14.5元"));

		a.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		// The stub refuses payment for order 103, so the screen stays open with a toast and the
		// status remains 600.
		StubSupport.await(() -> "订单状态已变化,请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertEquals(600, server.order("KUAICHE", 103).get("status").getAsInt());
	}

	@Test
	public void missingOrderIdClosesWithoutAsking() throws Exception {
		ConfirmBillActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ConfirmBillActivity.class));
		// The sleep and idle let any delayed toast or finish run before the checks.
		Thread.sleep(500);
		StubSupport.await(() -> true);
		assertTrue(a.isFinishing());
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}
}
