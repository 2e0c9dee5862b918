/*
 * Response wrapper whose BaiduGeocoder payload sits in a field named result rather than data,
 * unlike the other wrappers here.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.BaiduGeocoder;

import java.io.Serializable;

public class CityIdResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = -2772879972645132871L;

	private BaiduGeocoder result ;

	public BaiduGeocoder getResult() {
		return result;
	}

	public void setResult(BaiduGeocoder result) {
		this.result = result;
	}
}
