/*
 * Checks DistanceCalculator's GPS mileage and its night share. The test saves an order through
 * AppUtils.saveOrder, with a night window that either holds now or lies elsewhere. It then feeds a
 * new calculator the same four fixes. Only the saved order changes between the three runs, so the
 * calculator is expected to read it. gps() and drive() build the fixes, and hhmm() turns a time
 * into the HHmm number the window uses.
 */
package com.solvevan.driver.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solvevan.driver.StubSupport;
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.entity.PCBLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistanceCalculatorTest {

	/**
	 * A fixed point at locType 61, the stubs' GPS type, moving at 72 km/h; only time, accuracy
	 * radius and satellite count vary.
	 */
	private static PCBLocation gps(long seconds, double radius, int satellites) {
		PCBLocation l = new PCBLocation();
		l.setLat(39.915);
		l.setLng(116.404);
		l.setSpeed(72);
		l.setRadius(radius);
		l.setLocType(61);
		l.setSatelliteNumber(satellites);
		l.setSeconds(seconds);
		return l;
	}

	/**
	 * E.g. 21:05 in the default time zone gives 2105; 09:05 loses its leading zero and gives 905.
	 */
	private static int hhmm(long millis) {
		return Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date(millis)));
	}

	/** 72 km/h for 10 s then 60 s: 1400 m; a wide fix and one without satellites add nothing. */
	private static DistanceCalculator drive(long now) {
		DistanceCalculator calc = new DistanceCalculator(now);
		long s = now / 1000;
		// Trace: the calculator starts at now; 10 s at 20 m/s (72 km/h) gives 200 m; the 250 m fix
		// and the 0-satellite fix are skipped; the next counted fix is 60 s later, 20 × 60 = 1200
		// m; 1400 m in all.
		calc.addLocation(gps(s + 10, 10, 8));
		calc.addLocation(gps(s + 20, 250, 8));
		calc.addLocation(gps(s + 30, 10, 0));
		calc.addLocation(gps(s + 70, 10, 8));
		return calc;
	}

	@Test
	public void gpsMileageIsSpeedTimesTimeAndNightMileageOnlyInsideTheNightWindow() {
		StubSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		long hour = 3600 * 1000L;
		OrderDB order = new OrderDB();
		order.setOrderId(102);
		order.setStartTime(now);
		order.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));

		// Runs from an hour before now to an hour after, so every fix falls inside; near midnight
		// the window wraps, e.g. 2230 to 0030.
		order.setNightStart(hhmm(now - hour));
		order.setNightEnd(hhmm(now + hour));
		AppUtils.saveOrder(app, order);
		DistanceCalculator inside = drive(now);
		assertEquals(1400, inside.totalDistance, 1);
		assertEquals(1400, inside.nightDistance, 1);

		// Both ends lie ahead of now, so no fix falls inside the window.
		order.setNightStart(hhmm(now + 2 * hour));
		order.setNightEnd(hhmm(now + 3 * hour));
		AppUtils.saveOrder(app, order);
		DistanceCalculator outside = drive(now);
		assertEquals(1400, outside.totalDistance, 1);
		assertEquals(0, outside.nightDistance, 0);

		// taken before a night window that has ended by now: daytime again
		long minute = 60 * 1000L;
		// Order taken 3 minutes ago, window from 2 minutes ago to 1 minute ago: now and all the
		// fixes come after its end.
		order.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 3 * minute)));
		order.setNightStart(hhmm(now - 2 * minute));
		order.setNightEnd(hhmm(now - minute));
		AppUtils.saveOrder(app, order);
		assertEquals(0, drive(now).nightDistance, 0);
	}
}
