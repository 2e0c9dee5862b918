/*
 * Response wrapper carrying one Driver object as its data payload, stored by the setter and
 * returned as given by the getter.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.Driver;

import java.io.Serializable;

public class DriverResData extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 8743044357274362525L;
	
	private Driver data;

	public Driver getData() {
		return data;
	}

	public void setData(Driver data) {
		this.data = data;
	}
	
	

}
