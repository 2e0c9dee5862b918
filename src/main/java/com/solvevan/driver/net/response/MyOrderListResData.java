/*
 * Response wrapper whose data payload is a single MyOrderListData object, not a java.util.List,
 * stored and returned by reference.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.MyOrderListData;

import java.io.Serializable;

public class MyOrderListResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = -5648576512216469878L;
	
	private MyOrderListData data;

	public MyOrderListData getData() {
		return data;
	}

	public void setData(MyOrderListData data) {
		this.data = data;
	}

	
}
