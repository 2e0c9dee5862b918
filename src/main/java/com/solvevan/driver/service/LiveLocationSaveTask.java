/*
 * Converts one live location fix into a PCBLocation and feeds it to the outer track service's
 * DistanceCalculator, which it reaches through the receiver's service field. PCBTrackService runs
 * it on a single-thread executor and waits for that executor to terminate before it reads the
 * updated totals.
 */
package com.solvevan.driver.service;

import com.baidu.location.BDLocation;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.entity.PCBLocation;

class LiveLocationSaveTask implements Runnable {

	final PCBTrackService.TrackLocationReceiver receiver;

	private final BDLocation location;

	LiveLocationSaveTask(PCBTrackService.TrackLocationReceiver receiver,BDLocation location){

		this.receiver = receiver;
		this.location = location;
	}

	@Override
	public void run() {

		PCBLocation pcbLocationVo = new PCBLocation();
		pcbLocationVo.setAltitude(location.getAltitude());
		pcbLocationVo.setLat(location.getLatitude());
		pcbLocationVo.setLng(location.getLongitude());
		pcbLocationVo.setSpeed(location.getSpeed());
		pcbLocationVo.setRadius(location.getRadius());
		pcbLocationVo.setLocType(location.getLocType());
		pcbLocationVo.setTime(location.getTime());
		// Seconds are parsed from the same time string set just above, so the calculator gets both
		// the text and a numeric time for the point.
		pcbLocationVo.setSeconds(DateUtils.parseToSeconds(location.getTime()));
		pcbLocationVo.setSatelliteNumber(location.getSatelliteNumber());

		// 将新的点添加到运营里程计算器中
		receiver.service.trackProgress.addLocation(pcbLocationVo);
	}
}
