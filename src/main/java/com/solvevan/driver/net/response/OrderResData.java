/*
 * Answer wrapper whose data holds one express Order, next to the shared success and error fields.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.Order;
import java.io.Serializable;

/**
 * Response wrapper whose payload is a single express Order.
 */
public class OrderResData extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 3450195352781208352L;

	private Order data;

	public Order getData() {
		return data;
	}
}
