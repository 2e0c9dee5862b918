/*
 * Persisted track point for the order track that is sent at drop-off. Latitude, longitude, radius,
 * locType and time can be read back; these are exactly the fields TrackVacuateLocation takes.
 * Altitude, speed, satellite count and orderId are only written here.
 */
package com.solvevan.driver.db;

/**
 * A fix kept for the order track sent when the passenger gets off.
 */
public class TrackVacuateLocationDb {
	private int id;
	/**
	 * Boxed order id; its setter is the only way this class touches it.
	 */
	private Integer orderId;
	private double altitude;
	private double latitude;
	private double longitude;
	private double speed;
	private double radius;
	private int locType;
	private int satelliteNumber;
	private String time;

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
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
