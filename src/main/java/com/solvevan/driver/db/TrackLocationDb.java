/*
 * Persisted location fix for the tracked order. It has the same readings as PCBLocation but adds
 * orderId and has no seconds field, so the fix time survives only as the time string.
 */
package com.solvevan.driver.db;

/**
 * A recorded fix of the tracked order; time as yyyy-MM-dd HH:mm:ss.
 */
public class TrackLocationDb {
	private int id;
	/**
	 * Setter only; it links each stored fix to its order's id.
	 */
	private Integer orderId;
	private double altitude;
	private double latitude;
	private double longitude;
	private double speed;
	private double radius;
	/**
	 * locType and radius are stored exactly as the location source delivered them; this class does
	 * not interpret their values.
	 */
	private int locType;
	private int satelliteNumber;
	private String time;

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
