/*
 * Drives the new-order alarm screen end to end. Each test pushes a message through the push SDK,
 * lets the receiver run on the main looper, and opens the alarm with the intent the receiver
 * started. The stub server and a seeded driver position are set up before each test, so the
 * distance line and the grab request both run against the stub. The tests cover grabbing an
 * express order, acknowledging an assignment, the self-close after thirty seconds, and an alarm
 * opened with no push at all.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.broadcast.GetuiPushReceiverTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewOrderAlarmActivityTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StubSupport.server();
		app = RuntimeEnvironment.getApplication();
		StubSupport.placeDriver(39.915, 116.404);
	}

	/** Delivers the push and opens the alert the receiver asked for. */
	private NewOrderAlarmActivity alertFor(String push) {
		// Idling runs the receiver's queued work, so its startActivity call has already happened
		// when the intent is read.
		PushManager.getInstance().deliverMessage(app, push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(NewOrderAlarmActivity.class, intent).setup().get();
	}

	private static String text(NewOrderAlarmActivity alert, int id) {
		return ((TextView) alert.findViewById(id)).getText().toString();
	}

	@Test
	public void grabFromTheAlertTakesTheOrder() throws Exception {
		StubSupport.login();
		NewOrderAlarmActivity alert = alertFor(GetuiPushReceiverTest.NEW_ORDER);
		assertEquals("新快车订单", text(alert, R.id.tv_title));
		assertEquals("天安门东", text(alert, R.id.tv_start_address));
		assertEquals("雍和宫", text(alert, R.id.tv_end_address));
		assertEquals("距您0.2公里", text(alert, R.id.tv_distance));
		// After three seconds of a thirty-second countdown the label reads 27. The pattern also
		// accepts 26 because a tick can land on either side of the three-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(text(alert, R.id.btn_accept_order).matches("抢单\\(2[67]秒\\)"));

		alert.findViewById(R.id.btn_accept_order).performClick();
		// The grab is asynchronous, so the stored order is read only after the alarm has closed.
		// Status 200 with driverId 1 means the order was taken by the logged-in driver.
		StubSupport.await(alert::isFinishing);
		JsonObject order = server.order("KUAICHE", 101);
		assertEquals(200, order.get("status").getAsInt());
		assertEquals(1, order.get("driverId").getAsInt());
	}

	@Test
	public void assignmentAlertOnlyAcknowledgesAndClosesAfterThirtySeconds() {
		String assign = GetuiPushReceiverTest.push("ORDER_OP", "ASSIGN_PINCHE", "您有新的拼车指派",
				"{orderId:403,startName:'国贸',startLat:39.908,startLng:116.46,endName:'天津站',startAppointment:1767225600000,endAppointment:1767232800000}");
		NewOrderAlarmActivity alert = alertFor(assign);
		assertTrue(text(alert, R.id.tv_type).startsWith("时间:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(alert, R.id.btn_accept_order).startsWith("知道了("));
		alert.findViewById(R.id.btn_accept_order).performClick();
		assertTrue(alert.isFinishing());

		// An alarm left untouched closes by itself. It is still open at 29 seconds and finishing
		// by 31, which brackets a thirty-second timeout.
		NewOrderAlarmActivity ignored = alertFor(GetuiPushReceiverTest.NEW_ORDER);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(ignored.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ignored.isFinishing());
	}

	@Test
	public void alertWithoutAPushClosesCleanly() {
		// An empty intent carries no push, so the alarm finishes during setup. The pause, stop and
		// destroy calls then run the rest of the lifecycle on an alarm that never showed an order.
		ActivityController<NewOrderAlarmActivity> empty = Robolectric.buildActivity(NewOrderAlarmActivity.class, new Intent()).setup();
		assertTrue(empty.get().isFinishing());
		empty.pause().stop().destroy();
	}
}
