/*
 * Shared fixtures for the Robolectric tests. server() must run first in every test: it resets the
 * stub server and, through setStatic, the app singletons and caches that would otherwise carry
 * state from one test to the next in the same JVM. login, click and awaitToast drive the UI and
 * then settle through await, which pumps the main looper while background requests finish.
 * placeDriver feeds the location shadow that later screens read.
 */
package com.solvevan.driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.activity.LoginActivity;
import com.solvevan.driver.util.SessionManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Test helper: the stub server on the port of the driver.server setting, and a wait for async answers. */
public final class StubSupport {
	/**
	 * Created on the first server() call and kept for the life of the JVM; later calls only reset
	 * it. Access is guarded by server()'s synchronized lock.
	 */
	private static StubServer server;

	private StubSupport() {
	}

	/**
	 * The running stub server, started once per test JVM and reset to its seed for each test. The
	 * app's static caches outlive a test in the same JVM, so they are emptied here too.
	 */
	public static synchronized StubServer server() {
		if (server == null) {
			// The driver.server property must be set and must be a URI with an explicit port;
			// without a port, getPort returns -1.
			server = StubServer.start(URI.create(System.getProperty("driver.server")).getPort());
		}
		// Reset runs on every call, the first included, so each test starts from the seed data.
		server.reset();
		setStatic("com.solvevan.driver.util.AppUtils", "cachedOrder", null);
		setStatic("com.solvevan.driver.util.AppUtils", "cachedDriverInfo", null);
		// Zeroing lastClickTime lets the test's first click pass AppUtils' repeat-click guard.
		setStatic("com.solvevan.driver.util.AppUtils", "lastClickTime", 0L);
		setStatic("com.solvevan.driver.util.LocationHelper", "instance", null);
		setStatic("com.solvevan.driver.util.TtsManager", "sInstance", null);
		// an earlier test's HomeFragment stays registered here and would answer this test's pushes
		setStatic("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
		// Speech started by a push plays through a player that needs its media's length to be known.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Clearing commonParams drops whatever a previous test left in that shared map, so init
		// starts from an empty one.
		SessionManager.commonParams.clear();
		SessionManager.init(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Logs the seeded driver in through LoginActivity, as a user would. */
	public static void login() {
		// setup takes the activity through create, start and resume, so its views exist before the
		// fields are filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_tel_number)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Only the class of the next started activity is checked. A login that opens nothing never
		// reaches this line, because the await above times out first.
		if (!HomePageActivity.class.getName().equals(shadowOf(login).getNextStartedActivity().getComponent().getClassName())) {
			throw new AssertionError("login did not open HomePageActivity");
		}
		// Reset after the login click so the calling test's own first click is not dropped as a
		// quick repeat.
		setStatic("com.solvevan.driver.util.AppUtils", "lastClickTime", 0L);
	}

	/** Clicks as a user would, more than a second after the last click (AppUtils ignores quicker repeats). */
	public static void click(View view) {
		setStatic("com.solvevan.driver.util.AppUtils", "lastClickTime", 0L);
		view.performClick();
		// A condition that is already true idles the looper only once, so click does not wait for
		// network answers; a click that sends a request needs a following await on a real
		// condition.
		await(() -> true);
	}

	/** Runs the main looper until the latest toast says the text. */
	public static void awaitToast(String text) {
		// String.valueOf turns a missing toast into the text "null", so the comparison never
		// throws before any toast has been shown.
		await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** Sets the position the location stand-in reads: the last known network fix of the LocationManager. */
	public static void placeDriver(double lat, double lng) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// This only stores the provider's last known location; it calls no registered listeners,
		// so only code that reads getLastKnownLocation sees the new position.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	/**
	 * Sets a static field by class and field name. A missing class or field fails the test as an
	 * AssertionError, so a renamed app field shows up at once.
	 */
	private static void setStatic(String className, String name, Object value) {
		try {
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on a background thread). */
	public static void await(BooleanSupplier condition) {
		// The 15 s deadline is wall-clock time: a condition still false after 15 000 ms fails with
		// "timed out waiting".
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Each pass first runs everything queued on the paused main looper, then sleeps 10 ms
			// so background request threads can post their answers.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs callbacks queued by the step that made the condition true, so the main
		// looper is empty on return.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
