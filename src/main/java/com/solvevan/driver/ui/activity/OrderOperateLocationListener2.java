package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.LocationHelper;

/**
 * Sends an order operation once a location fix arrives, so the request carries the driver's
 * current position.
 */
class OrderOperateLocationListener2 implements LocationHelper.LocationCallback {

    final BCOrderDetailActivity activity;

    private final String url;

    OrderOperateLocationListener2(BCOrderDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onLocationResult(String cityName, double longitude, double latitude, String address, BDLocation location) {
        OrderOperateReq req = new OrderOperateReq();
        req.setRentOrderId(activity.rentOrder.getRentOrderId());
        // encodeLocation takes latitude before longitude, the reverse of this callback's parameter
        // order.
        req.setPoints(AppUtils.encodeLocation(cityName, latitude, longitude));
        req.setPostToken(AppUtils.getPostToken(activity));
        req.setSign(AppUtils.buildSignature(activity));


        HttpRequest<OrderOperateReq> httpRequest = new HttpRequest<OrderOperateReq>();
        httpRequest.setUrl(url);
        httpRequest.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        httpRequest.setContentType(ApiConstants.ContentType.FORM);
        httpRequest.setRequestData(req);
        httpRequest.setResponseType(StringResData.class);

        HttpRequester httpRequester = new HttpRequester();
        // The URL is passed on because the callback chooses its success handling by which endpoint
        // was posted.
        httpRequester.send(httpRequest, new OrderOperateCallback2(this, url), activity);
    }
}
