/*
 * Response wrapper whose data payload is a single RealTimeInfo object, kept by reference and
 * exposed unchanged through the getter.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.RealTimeInfo;

import java.io.Serializable;

public class RealTimeInfoResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = -6564433421719423510L;
	
	private RealTimeInfo data;

	public RealTimeInfo getData() {
		return data;
	}

	public void setData(RealTimeInfo data) {
		this.data = data;
	}

	
	

}
