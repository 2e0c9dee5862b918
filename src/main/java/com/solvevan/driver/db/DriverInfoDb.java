/*
 * Plain record for the logged-in driver's local row. The driver id, name, work status, type and
 * num can be written and read back. tel, payPwdSet and gender have setters only in this class.
 */
package com.solvevan.driver.db;

/**
 * The logged-in driver as stored locally (one row).
 */
public class DriverInfoDb {
	/**
	 * Row key; this class has no accessor for it.
	 */
	private int id;
	/**
	 * Boxed, so a row without a driver id holds null rather than 0.
	 */
	private Integer driverId;
	private String driverName;
	private String tel;
	private boolean payPwdSet;
	private String gender;
	private String workStatus;
	private String type;
	private int num;

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setPayPwdSet(boolean payPwdSet) {
		this.payPwdSet = payPwdSet;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
