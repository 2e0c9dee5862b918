/*
 * Checks LocationService's reporting against the stub. Opening the home screen stores the city's
 * driver settings, and the service reads its interval from them. The service then posts the
 * driver's encrypted position only when the interval has passed and the driver has moved far
 * enough. posted() reads back and decrypts what the stub last received.
 */
package com.solvevan.driver.service;

import static org.junit.Assert.assertEquals;

import com.solvevan.driver.StubSupport;
import com.solvevan.driver.db.SystemParamDb;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.ui.activity.HomePageActivityTest;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.DesUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubSupport.server();
		StubSupport.login();
	}

	/** The position driver 1 last posted, decrypted ("city,lat,lng"), or null. */
	private String posted() {
		try {
			// The stored value is URL-encoded ciphertext, so it is decoded first and then
			// decrypted with DesUtil. The plain text puts the longitude before the latitude, each
			// scaled by 1e6: 116.404 becomes 116404000.
			return server.driverState(1).has("location") ? DesUtil.decrypt(
					URLDecoder.decode(server.driverState(1).get("location").getAsString(), "UTF-8"), "YOUR_SIGN_KEY") : null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeSavesTheCitysDriverSettingsAndTheServiceReadsThem() {
		HomePageActivity home = HomePageActivityTest.openHome(39.915, 116.404);
		Map<String, String> saved = new HashMap<String, String>();
		for (SystemParamDb p : AppUtils.loadSystemParams(home)) {
			saved.put(p.getCfgKey(), p.getCfgValue());
		}
		// The stub supplies five settings for the city. normal-locate-frequency "20" turns into
		// locateIntervalMs 20 × 1000 = 20000.
		assertEquals(5, saved.size());
		assertEquals("20", saved.get("normal-locate-frequency"));
		assertEquals("5", saved.get("order-locate-frequency"));
		assertEquals(20000, Robolectric.buildService(LocationService.class).create().get().locateIntervalMs);
	}

	@Test
	public void postsEveryFrequencyOnlyWhenMovedTheSpacing() throws Exception {
		HomePageActivityTest.openHome(39.915, 116.404); // settings: every 20 s, 100 m; city code from the geocoder
		Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		StubSupport.await(() -> posted() != null);
		assertEquals("131,116404000,39915000", posted());

		StubSupport.placeDriver(39.91545, 116.404); // 50 m
		// 0.00045° of latitude is about 50 m, which is under the 100 m spacing, so nothing new is
		// posted even after a full 20 s interval.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		// The sleep gives any background post time to reach the stub, so an unchanged value means
		// that nothing was sent.
		Thread.sleep(500);
		StubSupport.await(() -> true);
		assertEquals("131,116404000,39915000", posted());

		StubSupport.placeDriver(39.91635, 116.404); // 150 m from the last post
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		StubSupport.await(() -> !"131,116404000,39915000".equals(posted()));
		assertEquals("131,116404000," + (int) (39.91635 * 1e6), posted());
	}
}
