/*
 * Response callback for location uploads: onSuccess and onFailure cast the payload to
 * StringResData, the response type LocationService sets on its request, and pass it to
 * handleSuccess or handleFailure, which subclasses can override.
 */
package com.solvevan.driver.service;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;

class LocationCallback extends ResponseCallback {

	final LocationService service;

	LocationCallback(LocationService service){
		this.service = service;
	}

	@Override
	public void showError(String errorMsg) {
	}

	@Override
	public void onSuccess(Object responseObject) {

		final StringResData data = (StringResData) responseObject;

		handleSuccess(data);
	}
	
	public void handleFailure(StringResData data) {
	}
	

	@Override
	public void onFailure(Object responseObject) {
		
		final StringResData data = (StringResData) responseObject;

		handleFailure(data);
	}
	
	public void handleSuccess(StringResData data) {
	}


}
