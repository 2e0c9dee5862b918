/*
 * Fields shared by every server answer: success flag, error type and message, and a post token
 * returned with the answer. Only errorMsg has a setter.
 */
package com.solvevan.driver.net.response;

/**
 * Fields every server answer shares.
 */
public class BaseResponse {
	private boolean success;
	private String errorType;
	private String errorMsg;
	private String postToken;

	public boolean isSuccess() {
		return success;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getPostToken() {
		return postToken;
	}
}
