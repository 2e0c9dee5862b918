/*
 * Tests how push messages flow through the app. PushManager.deliverMessage hands a JSON payload
 * built by push() to the receiver. The assertions require that payload to open an alert screen,
 * post a notification, send a local broadcast and save messages that MyMsgActivity later lists.
 * listen records broadcast actions on LocalBroadcastManager, which only works because
 * StubSupport.server clears that singleton first. A separate test checks that the home screen
 * sends the push client id to the stub server.
 */
package com.solvevan.driver.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.db.MsgDb;
import com.solvevan.driver.entity.PushMessage;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.activity.MyMsgActivity;
import com.solvevan.driver.ui.activity.NewOrderAlarmActivity;
import com.solvevan.driver.ui.activity.OrderDetailActivity;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GetuiPushReceiverTest {

	/**
	 * Replaced in setUp before each test; driver1 reads driver 1's stored state from it.
	 */
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StubSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * driverState throws a checked exception; wrapping it as AssertionError lets driver1 be called
	 * inside await lambdas.
	 */
	private JsonObject driver1() {
		try {
			return server.driverState(1);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The actions of the app's local broadcasts of this one kind, as they arrive. */
	private List<String> listen(String action) {
		// Broadcasts are delivered on the main thread, so the list fills only when the looper is
		// idled and should be read after that.
		List<String> actions = new ArrayList<String>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, new IntentFilter(action));
		return actions;
	}

	@Test
	public void homeStartsPushAndRegistersClientId() {
		StubSupport.login();
		Robolectric.buildActivity(HomePageActivity.class).setup();
		// The client id reaches the stub through a background request, so the test waits until
		// driver 1's state holds a cid.
		StubSupport.await(() -> driver1().has("cid"));
		String cid = new PreferenceStore(app).getString("cid");
		assertFalse(cid.isEmpty());
		// The id kept in preferences under cid must equal the one the server recorded.
		assertEquals(cid, driver1().get("cid").getAsString());
	}

	/** A push payload as the push server sends it; expand (written loosely) becomes its JSON text. */
	public static String push(String cate, String subCate, String title, String expand) {
		JsonObject push = new JsonObject();
		push.addProperty("cate", cate);
		push.addProperty("subCate", subCate);
		push.addProperty("title", title);
		push.addProperty("content", title + "，请注意");
		// JsonParser accepts the loose form (unquoted keys, single quotes), and toString writes it
		// back as strict JSON. So expand reaches the receiver as a string holding JSON text, not
		// as a nested object: {orderId:102} becomes "{\"orderId\":102}". A null expand is stored
		// as a JSON null.
		push.addProperty("expand", expand == null ? null : JsonParser.parseString(expand).toString());
		return push.toString();
	}

	/**
	 * The alert's PushMessage must carry the orderId 101 given in this expand.
	 */
	public static final String NEW_ORDER = push("ORDER_NEW", "KUAICHE", "新快车订单",
			"{orderId:101,type:'ECONOMY',startName:'天安门东',startLat:39.9162,startLng:116.4055,endName:'雍和宫'}");

	@Test
	public void newOrderPushOpensAlertNotifiesAndBroadcasts() {
		List<String> actions = listen(ApiConstants.ACTION_NEW_ORDER);
		PushManager.getInstance().deliverMessage(app, NEW_ORDER);
		// A single idle and no wait for the network: the alert, the broadcast and the notification
		// must all follow from the push alone.
		shadowOf(Looper.getMainLooper()).idle();

		// No activity exists in this test, so the alert is started from the application context
		// and found on the application's shadow.
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(NewOrderAlarmActivity.class.getName(), alert.getComponent().getClassName());
		PushMessage message = (PushMessage) alert.getSerializableExtra("pushMessage");
		assertEquals(Integer.valueOf(101), message.getMessageExpand().getOrderId());
		assertEquals(Arrays.asList(ApiConstants.ACTION_NEW_ORDER), actions);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) needs at least one posted notification. The sound URI, built from the package
		// name and R.raw.order_tip, shows that the order tone is attached.
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新快车订单", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("android.resource://com.solvevan.driver/" + R.raw.order_tip, notification.sound.toString());
		assertNotNull(notification.contentIntent);
	}

	@Test
	public void cashAndCancelPushesAreSavedBroadcastSpokenAndListed() {
		StubSupport.login();
		// Order 102's detail screen is open, so the cancel push for the same id can raise its
		// dialog here.
		Intent open = new Intent(app, OrderDetailActivity.class).putExtra("orderId", 102);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		List<String> actions = listen(ApiConstants.ACTION_CASH);
		PushManager.getInstance().deliverMessage(app, push("CASH", "WITHDRAW", "提现已到账", null));
		PushManager.getInstance().deliverMessage(app, push("ORDER_OP", "CANCEL_KUAICHE", "乘客已取消订单", "{orderId:102}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The filter accepts only ACTION_CASH, so a count of 2 means both the cash push and the
		// cancel push are broadcast under that action.
		assertEquals(2, actions.size());
		Dialog cancelled = ShadowDialog.getLatestDialog();
		assertTrue(cancelled.isShowing());
		assertEquals(detail.getString(R.string.confirm_passenger_cancel_order),
				((TextView) cancelled.findViewById(R.id.tip_message)).getText().toString());
		StubSupport.await(() -> !new PreferenceStore(app).getString("access_token").isEmpty());

		MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.lv_order);
		// Both pushes are stored, so the list has exactly two rows. Their order is not fixed,
		// which is why the titles are compared as a set.
		assertEquals(2, list.getAdapter().getCount());
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			titles.add(((MsgDb) list.getAdapter().getItem(i)).getTitle());
		}
		assertEquals(new HashSet<String>(Arrays.asList("提现已到账", "乘客已取消订单")), titles);
	}
}
