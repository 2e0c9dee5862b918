/*
 * Request bean whose private fields HttpRequester sends as parameters by reflection, each value
 * read through the getter of the same name. The int fields default to 0, so an order id that was
 * never set is still sent as "0".
 */
package com.solvevan.driver.net.request;

public class ChangeDriverReq {

	/*机场单号*/
	private int airdromeOrderId;

	/*转单司机ID*/
	private int toDriverId;
	
	/*普通单号*/
	private int lineOrderId;

	/*移动设备令牌*/
	private String postToken;
	
	/*校验码*/
	private String sign;

	public int getAirdromeOrderId() {
		return airdromeOrderId;
	}

	public void setAirdromeOrderId(int airdromeOrderId) {
		this.airdromeOrderId = airdromeOrderId;
	}

	public int getToDriverId() {
		return toDriverId;
	}

	public void setToDriverId(int toDriverId) {
		this.toDriverId = toDriverId;
	}

	public int getLineOrderId() {
		return lineOrderId;
	}

	public void setLineOrderId(int lineOrderId) {
		this.lineOrderId = lineOrderId;
	}

	public String getPostToken() {
		return postToken;
	}

	public void setPostToken(String postToken) {
		this.postToken = postToken;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
	
}
