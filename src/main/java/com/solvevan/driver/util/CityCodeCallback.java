/*
 * Receives LocationHelper's reverse-geocode reply and works directly on the helper's
 * package-visible fields. A result is stored as the city code and reported along with the last
 * fix, a failure only makes sure the client is started, and errors retry up to three times.
 */
package com.solvevan.driver.util;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.CityIdResData;

class CityCodeCallback extends ResponseCallback {
	final LocationHelper helper;
	CityCodeCallback(LocationHelper helper){
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object t) {
		handleCityResponse((CityIdResData) t);
	}

	@Override
	public void onFailure(Object t) {
		ensureLocationStarted((CityIdResData) t);
	}

	public void handleCityResponse(CityIdResData response) {
		if (response.getResult() != null && helper.callback != null) {
			helper.cityCode = String.valueOf(response.getResult().getCityCode());
			helper.callback.onLocationResult(helper.cityCode,
					helper.lastLocation.getLatitude(),
					helper.lastLocation.getLongitude(),
					helper.lastLocation.getAddrStr(),
					helper.lastLocation);
		}
	}

	@Override
	public void showError(String error) {
		helper.retryCount++;
		// The first and second errors restart the client; the third resets the count to 0 and
		// stops locating.
		if (helper.retryCount >= 3) {
			helper.retryCount = 0;
			helper.stopLocating();
		} else {
			if (!helper.locationClient.isStarted()) {
				helper.locationClient.start();
			}
		}
	}

	public void ensureLocationStarted(CityIdResData response) {
		if (!helper.locationClient.isStarted()) {
			helper.locationClient.start();
		}
	}
}
