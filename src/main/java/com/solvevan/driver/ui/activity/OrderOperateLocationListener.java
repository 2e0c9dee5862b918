/*
 * Sends an order operation once a location fix arrives. It fills an OrderOperateReq with the order
 * id, the encoded position, a post token and a signature. It then posts the request as a form to
 * the URL chosen at construction, and OrderOperateCallback handles the StringResData reply. For
 * the drop-off URL it also attaches the trip track, built from the track recorder's distances, the
 * driver id and the order's stored points.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.db.TrackVacuateLocationDb;
import com.solvevan.driver.entity.OrderTrack;
import com.solvevan.driver.entity.TrackVacuateLocation;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

class OrderOperateLocationListener implements LocationHelper.LocationCallback {
    final OrderDetailActivity orderDetailActivity;

    private final String orderUrl;

    OrderOperateLocationListener(OrderDetailActivity orderDetailActivity, String orderUrl) {
        this.orderDetailActivity = orderDetailActivity;
        this.orderUrl = orderUrl;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address, BDLocation location) {
        OrderOperateReq operateReq = new OrderOperateReq();
        // orderDetailActivity.order must already be loaded, because its id is read here and again
        // for the track.
        operateReq.setOrderId(orderDetailActivity.order.getOrderId());
        // encodeLocation receives longitude before latitude, the reverse of this method's
        // parameter order.
        operateReq.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
        operateReq.setPostToken(AppUtils.getPostToken(orderDetailActivity));
        operateReq.setSign(AppUtils.buildSignature(orderDetailActivity));

        if (orderUrl.equals(ApiConstants.URL_PINCHE_GET_OFF)) {
            // 如果是送到目的地,则同步订单的远程轨迹
            OrderTrack orderTrack = new OrderTrack();
            // Both distances are read from the app-wide track recorder at the moment this fix
            // arrives.
            orderTrack.setDistance(PcbApplication.getTrackRecorder().getDistance());
            orderTrack.setNightDistance(PcbApplication.getTrackRecorder().getNightDistance());
            orderTrack.setEntityName(AppUtils.getDriverInfo(orderDetailActivity).getDriverId());
            orderTrack.setOrderId(orderDetailActivity.order.getOrderId());

            // Stored track points are loaded by order id and copied field by field into
            // TrackVacuateLocation objects for serialisation.
            List<TrackVacuateLocationDb> vacuateLocationDbList = AppUtils.loadVacuateTrack(orderDetailActivity,
                    orderDetailActivity.order.getOrderId());

            List<TrackVacuateLocation> trackVacuateLocationList = new ArrayList<>();
            // An empty list produces the JSON "[]" as the points value.
            for (TrackVacuateLocationDb trackVacuateLocationDb : vacuateLocationDbList) {
                TrackVacuateLocation trackVacuateLocation = new TrackVacuateLocation();
                trackVacuateLocation.setLatitude(trackVacuateLocationDb.getLatitude());
                trackVacuateLocation.setLocType(trackVacuateLocationDb.getLocType());
                trackVacuateLocation.setLongitude(trackVacuateLocationDb.getLongitude());
                trackVacuateLocation.setRadius(trackVacuateLocationDb.getRadius());
                trackVacuateLocation.setTime(trackVacuateLocationDb.getTime());

                trackVacuateLocationList.add(trackVacuateLocation);
            }

            Gson gson = new Gson();
            // points is itself a JSON string, so in the orderTrack JSON it appears as an escaped
            // string value inside the outer object.
            orderTrack.setPoints(gson.toJson(trackVacuateLocationList));
            operateReq.setOrderTrack(gson.toJson(orderTrack));
        }

        HttpRequest httpRequest = new HttpRequest<>();

        httpRequest.setUrl(orderUrl);
        httpRequest.setMethod(HttpMethod.POST);
        httpRequest.setContentType(ApiConstants.ContentType.FORM);
        httpRequest.setRequestData(operateReq);
        httpRequest.setResponseType(StringResData.class);

        HttpRequester r = new HttpRequester();
        // The callback receives this listener to reach the activity, and the same URL decides its
        // follow-up.
        r.send(httpRequest, new OrderOperateCallback(this, orderUrl), orderDetailActivity);
    }
}
