/*
 * Holds only the access_token value of a token reply, on top of whatever BaseResponse carries, and
 * exposes it through a getter with no setter.
 */
package com.solvevan.driver.net.response;

import java.io.Serializable;

/**
 * The Baidu oauth token answer used by the speech service.
 */
public class YuYinTokenResData extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 684821397121872737L;

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
