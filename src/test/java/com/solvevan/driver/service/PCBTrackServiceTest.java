/*
 * Follows order 102 from pickup to drop-off to test PCBTrackService. The driver reaches the start,
 * the passenger gets on, and then two simulated GPS readings are fed to the LocationManager
 * shadow. The service records them, the stub prices the trip, and the detail screen shows the
 * mileage and the price. Reaching the end uploads the thinned track, which the stub then holds.
 */
package com.solvevan.driver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.ui.activity.OrderDetailActivity;
import com.solvevan.driver.ui.activity.OrderDetailActivityTest;
import com.solvevan.driver.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PCBTrackServiceTest {

	/** A GPS fix at 20 m/s (72 km/h) with 8 satellites, at the given time. */
	private static Location gps(double lat, long time) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(116.404);
		fix.setAccuracy(10);
		fix.setSpeed(20);
		fix.setTime(time);
		// Elapsed-realtime nanos mirror the wall time, so both clocks give the same gaps between
		// readings.
		fix.setElapsedRealtimeNanos(time * 1000000L);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 8);
		fix.setExtras(extras);
		return fix;
	}

	@Test
	public void aboardFixesAreRecordedPricedByTheServerAndShown() throws Exception {
		StubServer server = StubSupport.server();
		StubSupport.login();
		OrderDetailActivityTest.placeDriver();
		OrderDetailActivity a = OrderDetailActivityTest.open(102);
		OrderDetailActivityTest.tap(a, R.id.btn_reach_start_address, true);
		StubSupport.await(() -> a.findViewById(R.id.btn_geton).getVisibility() == View.VISIBLE);
		OrderDetailActivityTest.tap(a, R.id.btn_geton, true);
		StubSupport.await(() -> a.findViewById(R.id.ll_price).getVisibility() == View.VISIBLE);

		Robolectric.buildService(PCBTrackService.class).create().startCommand(0, 1);
		// Reading times are offsets from the order's start time on the server, so they fall inside
		// the ride.
		long start = server.order("KUAICHE", 102).getAsJsonObject("startTime").get("timestamp").getAsLong();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Idling once lets the service's start-up work run before any reading arrives.
		StubSupport.await(() -> true);
		// 10 s then 60 s more at 72 km/h: 200 m, then 1400 m
		shadowOf(lm).simulateLocation(gps(39.916, start + 10000));
		// The expected 1400 m equals 20 m/s × (10 s + 60 s), and the screen shows it as 1.4公里. The
		// latitude steps themselves span far less than that.
		shadowOf(lm).simulateLocation(gps(39.921, start + 70000));
		StubSupport.await(() -> "1.4公里".equals(((TextView) a.findViewById(R.id.tv_mileage)).getText().toString()));

		JsonObject price = server.order("KUAICHE", 102).getAsJsonObject("orderPrice");
		assertEquals(1400, price.get("distance").getAsInt());
		assertEquals(PcbApplication.getInstance().getNightDistance(), price.get("night").getAsInt());
		assertEquals(price.getAsJsonObject("price").get("txt").getAsString(),
				((TextView) a.findViewById(R.id.tv_price)).getText().toString());
		// Two simulated readings produce three stored track rows, while the thinned track for
		// order 102 keeps two, the same count that is uploaded at the end.
		assertEquals(3, AppUtils.loadTrackLocations(a, "").size());
		assertEquals(2, AppUtils.loadVacuateTrack(a, 102).size());

		OrderDetailActivityTest.tap(a, R.id.btn_reach_end_address, true);
		StubSupport.await(() -> a.isFinishing());
		JsonObject track = server.order("KUAICHE", 102).getAsJsonObject("orderTrack");
		assertEquals(1400, track.get("distance").getAsInt());
		// points is a JSON array carried as a string, so it is parsed again before counting.
		assertEquals(2, JsonParser.parseString(track.get("points").getAsString()).getAsJsonArray().size());
	}
}
