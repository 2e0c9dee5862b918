/*
 * Timer task that reports the current totals with fromTimer true, which bypasses the spacing
 * check, then reposts itself after orderLocateTimeSpacing ms.
 */
package com.solvevan.driver.service;

class TrackUpdateTask implements Runnable {

	final PCBTrackService service;

	TrackUpdateTask(PCBTrackService service){
		this.service = service;
	}

	@Override
	public void run() {

		service.updateOrderPrice((int)service.trackProgress.totalDistance,
				(int)service.trackProgress.nightDistance, true);

		service.handler.postDelayed(service.updateTask, service.orderLocateTimeSpacing);

	}
}
