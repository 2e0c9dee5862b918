/*
 * Converts one stored TrackLocationDb row into a PCBLocation, deriving seconds from its time
 * string, and adds it to the outer service's DistanceCalculator. The first accepted fix queues one
 * task per stored row on a single-thread executor and waits for all of them, which is how the
 * totals are rebuilt after the service is created.
 */
package com.solvevan.driver.service;

import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.db.TrackLocationDb;
import com.solvevan.driver.entity.PCBLocation;

class TrackLocationSaveTask implements Runnable {

	final PCBTrackService.TrackLocationReceiver receiver;
	
	private final TrackLocationDb trackLocation;

	TrackLocationSaveTask(PCBTrackService.TrackLocationReceiver receiver,TrackLocationDb trackLocation){
		
		this.receiver = receiver;
		this.trackLocation = trackLocation;
	}

	@Override
	public void run() {
		
		PCBLocation pcbLocationVo = new PCBLocation();
		pcbLocationVo.setAltitude(trackLocation.getAltitude());
		pcbLocationVo.setLat(trackLocation.getLatitude());
		pcbLocationVo.setLng(trackLocation.getLongitude());
		pcbLocationVo.setSpeed(trackLocation.getSpeed());
		pcbLocationVo.setRadius(trackLocation.getRadius());
		pcbLocationVo.setLocType(trackLocation.getLocType());
		pcbLocationVo.setTime(trackLocation.getTime());
		pcbLocationVo.setSeconds(DateUtils.parseToSeconds(trackLocation.getTime()));
		pcbLocationVo.setSatelliteNumber(trackLocation.getSatelliteNumber());
		
		// 将新的点添加到运营里程计算器中
		receiver.service.trackProgress.addLocation(pcbLocationVo);
	}
}
