/*
 * Response wrapper holding a list of DriverContacts as its data payload next to the BaseResponse
 * fields; the list is stored and returned by reference.
 */
package com.solvevan.driver.net.response;

import com.solvevan.driver.entity.DriverContacts;

import java.io.Serializable;
import java.util.List;

public class ContactsListResData extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 9017121409930785098L;
	
	private List<DriverContacts> data;

	public List<DriverContacts> getData() {
		return data;
	}

	public void setData(List<DriverContacts> data) {
		this.data = data;
	}
	
}
