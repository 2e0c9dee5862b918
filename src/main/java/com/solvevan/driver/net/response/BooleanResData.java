/*
 * Response wrapper carrying a single boolean payload in data; it reads false until setData is
 * called.
 */
package com.solvevan.driver.net.response;

import java.io.Serializable;

public class BooleanResData extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 5627523675291750116L;
	
	private boolean data ;

	public boolean getData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	
}
