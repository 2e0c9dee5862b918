/*
 * Response callback for the client-id upload: success and failure payloads are cast to
 * StringResData and handed to onCidSuccess and onCidFailure, which have empty bodies, as does
 * showError.
 */
package com.solvevan.driver.broadcast;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;

class CidCallback extends ResponseCallback {

	final GetuiPushReceiver receiver;

	CidCallback(GetuiPushReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void onSuccess(Object t) {
		onCidSuccess((StringResData) t);
	}
	
	public void onCidSuccess(StringResData resdata) {
	}

	@Override
	public void showError(String error) {
		
	}

	@Override
	public void onFailure(Object t) {
		onCidFailure((StringResData) t);
	}
	public void onCidFailure(StringResData resdata) {
	}
}
