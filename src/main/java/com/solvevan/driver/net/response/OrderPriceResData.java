/*
 * Response wrapper carrying one OrderPriceNew as data; OrderPriceCallback casts responses to this
 * type and broadcasts the payload when it is not null.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.OrderPriceNew;

import java.io.Serializable;

public class OrderPriceResData extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 5627523675291750116L;
	
	private OrderPriceNew data ;

	public OrderPriceNew getData() {
		return data;
	}

	public void setData(OrderPriceNew data) {
		this.data = data;
	}
}
