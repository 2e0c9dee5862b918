/*
 * Centres the order-detail map on each location fix with the same steps as
 * OrderDetailLocationListener. It stores the fix on OrderDetailActivity, passes the fix's radius
 * as the accuracy of the my-location data, and animates the map there.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solvevan.driver.util.LocationHelper;

class OrderDetailMapLocationListener implements LocationHelper.LocationCallback {
	final OrderDetailActivity orderDetailActivity;

	OrderDetailMapLocationListener(OrderDetailActivity orderDetailActivity) {
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onLocationResult(String cityCode, double latitude, double longitude, String address,
			BDLocation location) {
		// The stored coordinates come from the BDLocation object rather than the latitude and
		// longitude parameters.
		orderDetailActivity.myLatitude = location.getLatitude();
		orderDetailActivity.myLongitude = location.getLongitude();

		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		// 设置定位数据
		orderDetailActivity.baiduMap.setMyLocationData(locData);

		// 地图移到定位点
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
		// The camera moves only after the location data is set, so it lands where the marker was
		// just placed.
		orderDetailActivity.baiduMap.animateMapStatus(u);
	}

}
