/*
 * Saves a location fix as the start point on PCOrderListDetailActivity, then loads the line
 * orders.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.util.LocationHelper;

class PCOrderListLocationListener implements LocationHelper.LocationCallback {
    final PCOrderListDetailActivity pcOrderListDetailActivity;

    PCOrderListLocationListener(PCOrderListDetailActivity pcOrderListDetailActivity) {
        this.pcOrderListDetailActivity = pcOrderListDetailActivity;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address,
                                 BDLocation location) {
        // startLat and startLng are written before loadLineOrders, so the list loads only after a
        // fix has arrived and with that fix in place.
        pcOrderListDetailActivity.startLat = location.getLatitude();
        pcOrderListDetailActivity.startLng = location.getLongitude();

        // 加载订单列表
        pcOrderListDetailActivity.loadLineOrders();
    }
}
