/*
 * Plain persisted row for the tracked express order. The getters and setters copy values in and
 * out without any checks.
 */
package com.solvevan.driver.db;

/**
 * The express order being tracked (one row): start time in milliseconds, date as
 * yyyy-MM-dd HH:mm:ss, night window as HHmm, distance and night distance so far.
 */
public class OrderDB {
	private int id;
	private Integer orderId;
	/**
	 * Night window bounds as HHmm integers: for example, 2300 is 23:00 and 600 is 06:00. They are
	 * boxed, so an order without a window stores null.
	 */
	private Integer nightStart;
	private Integer nightEnd;
	/**
	 * startTime and date describe the start in two forms but are set separately, and nothing here
	 * keeps them in step.
	 */
	private long startTime;
	private String date;
	private int distance;
	private int night;

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getNightStart() {
		return nightStart;
	}

	public void setNightStart(Integer nightStart) {
		this.nightStart = nightStart;
	}

	public Integer getNightEnd() {
		return nightEnd;
	}

	public void setNightEnd(Integer nightEnd) {
		this.nightEnd = nightEnd;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getNight() {
		return night;
	}

	public void setNight(int night) {
		this.night = night;
	}
}
