/*
 * Starts the service's location client and reposts the service's locateTask, which is an instance
 * of this class, so restarts repeat every locateIntervalMs.
 */
package com.solvevan.driver.service;

class LocationRestartTask implements Runnable {

	final LocationService service;

	LocationRestartTask(LocationService service){
		this.service = service;
	}

	@Override
	public void run() {

		service.locationClient.start();

		service.handler.postDelayed(service.locateTask, service.locateIntervalMs);

	}
}
