/*
 * Follows the driver's position on the Baidu map. Each fix is cached in activity.myLatitude and
 * myLongitude and pushed to the map as its my-location data, with the fix's radius as accuracy.
 * The map is then animated to centre on that point.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

/**
 * 更新地图位置的监听器
 */
class LocationUpdateListener implements LocationCallback {
	final JCOrderDetailActivity activity;
	
	LocationUpdateListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationResult(String cityCode, double latitude, double longitude,
			String address, BDLocation location) {
		// Coordinates come from the BDLocation object, not from the latitude and longitude
		// parameters.
		double mLatitude = location.getLatitude();
		double mLongitude = location.getLongitude();
		//位置缓存起来
		activity.myLatitude = mLatitude;
		activity.myLongitude = mLongitude;
		MyLocationData data = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(data);

		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
		activity.baiduMap.animateMapStatus(update);
	}
}
