/*
 * Request bean for order actions, sent by reflection. Every declared field goes out on every
 * request, so the ids a call does not use are sent as 0, and unset strings go as "null" or are
 * omitted in JSON.
 */
package com.solvevan.driver.net.request;

/**
 * 订单请求
 * 
 *
 */
public class OrderOperateReq {
	
	/*普通单号*/
	private int lineOrderId;
	
	/**
	 * Like lineOrderId and orderId, this is a primitive int; a caller that only sets one id still
	 * sends the other two as 0.
	 */
	private int rentOrderId;
	
	private int orderId;
	
	/**
	 * Any field added here needs a matching getX method, or its value is sent as "null".
	 */
	private String points;
	
	/**订单轨迹*/
	private String orderTrack;
	
	/**高速费*/
	private long highSpeedFee;
	
	/**过桥费*/
	private long bridgeFee;
	
	/**停车费*/
	private long stopFee;
	
	/**其它费*/
	private long otherFee;

	/**代办项*/
	private String subCate;
	
	
	/*移动设备令牌*/
	private String postToken;
	
	/*校验码*/
	private String sign;

	public int getRentOrderId() {
		return rentOrderId;
	}

	public void setRentOrderId(int rentOrderId) {
		this.rentOrderId = rentOrderId;
	}

	public int getLineOrderId() {
		return lineOrderId;
	}

	public void setLineOrderId(int lineOrderId) {
		this.lineOrderId = lineOrderId;
	}

	public String getOrderTrack() {
		return orderTrack;
	}

	public void setOrderTrack(String orderTrack) {
		this.orderTrack = orderTrack;
	}

	/**
	 * The fee fields are long, so a value of 0 cannot be told apart from a fee that was never set.
	 */
	public long getHighSpeedFee() {
		return highSpeedFee;
	}

	public void setHighSpeedFee(long highSpeedFee) {
		this.highSpeedFee = highSpeedFee;
	}

	public long getBridgeFee() {
		return bridgeFee;
	}

	public void setBridgeFee(long bridgeFee) {
		this.bridgeFee = bridgeFee;
	}

	public long getStopFee() {
		return stopFee;
	}

	public void setStopFee(long stopFee) {
		this.stopFee = stopFee;
	}

	public long getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(long otherFee) {
		this.otherFee = otherFee;
	}

	public String getSubCate() {
		return subCate;
	}

	public void setSubCate(String subCate) {
		this.subCate = subCate;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getPostToken() {
		return postToken;
	}

	public void setPostToken(String postToken) {
		this.postToken = postToken;
	}
	
	

	
}
