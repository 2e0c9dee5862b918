/*
 * Runnable that turns one stored TrackLocationDb point into a PCBLocation and feeds it to the
 * DistanceCalculator. Every field is copied across. The time string is also converted to seconds
 * by DateUtils.parseToSeconds, so the calculator gets a numeric time alongside the text.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.db.TrackLocationDb;
import com.solvevan.driver.entity.PCBLocation;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.util.DistanceCalculator;

class TrackLocationConverter implements Runnable {
	final DisTestActivity activity;
	private final TrackLocationDb trackLocation;
	private final DistanceCalculator calculator;

	TrackLocationConverter(DisTestActivity activity,
			TrackLocationDb trackLocation, DistanceCalculator calculator) {
		this.activity = activity;
		this.trackLocation = trackLocation;
		this.calculator = calculator;
	}

	@Override
	public void run() {
		PCBLocation l = new PCBLocation();
		l.setAltitude(trackLocation.getAltitude());
		l.setLat(trackLocation.getLatitude());
		l.setLng(trackLocation.getLongitude());
		l.setSpeed(trackLocation.getSpeed());
		l.setRadius(trackLocation.getRadius());
		l.setLocType(trackLocation.getLocType());
		l.setTime(trackLocation.getTime());
		l.setSeconds(DateUtils.parseToSeconds(trackLocation.getTime()));
		l.setSatelliteNumber(trackLocation.getSatelliteNumber());
		// Each run adds exactly one point.
		calculator.addLocation(l);
	}
}
