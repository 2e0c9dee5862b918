/*
 * Response wrapper whose data payload is a LoadPage from the db package, stored and returned as
 * given, with no conversion.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.db.LoadPage;

import java.io.Serializable;

public class LoadPageResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 5932248170617669294L;

	private LoadPage data;

	public LoadPage getData() {
		return data;
	}

	public void setData(LoadPage data) {
		this.data = data;
	}

	
	
}
