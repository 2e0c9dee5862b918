/*
 * Response wrapper holding a list of SystemParamDb entries as data; this is the same entity type
 * the location services scan by configuration key for their intervals.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.db.SystemParamDb;

import java.io.Serializable;
import java.util.List;

public class SystemParamResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = -7838520788118772476L;
	
	private List<SystemParamDb> data;

	public List<SystemParamDb> getData() {
		return data;
	}

	public void setData(List<SystemParamDb> data) {
		this.data = data;
	}
	
}
