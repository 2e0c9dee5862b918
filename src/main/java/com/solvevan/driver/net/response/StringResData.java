/*
 * Answer wrapper whose data is plain text, such as the version number that checkUpdate trims and
 * parses.
 */
package com.solvevan.driver.net.response;

import java.io.Serializable;

/**
 * Response wrapper for a String payload.
 */
public class StringResData extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 2172686051453500506L;

	private String data;

	public String getData() {
		return data;
	}
}
