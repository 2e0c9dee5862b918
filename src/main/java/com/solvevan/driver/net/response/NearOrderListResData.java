/*
 * Response wrapper holding a list of NearOrder entries as data; the getter returns null until the
 * setter has stored a list.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.NearOrder;

import java.io.Serializable;
import java.util.List;

public class NearOrderListResData extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 2532998529545713939L;
	private List<NearOrder> data ;
	public List<NearOrder> getData() {
		return data;
	}
	public void setData(List<NearOrder> data) {
		this.data = data;
	}

	
}
