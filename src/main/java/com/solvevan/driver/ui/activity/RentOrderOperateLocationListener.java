/*
 * Posts one order operation for BCOrderDetailActivity each time a location fix is delivered. The
 * endpoint is fixed at construction, so one class serves every operation the screen sends. The
 * body always carries the current rentOrder id, the encoded city and coordinates, a post token and
 * a signature. It goes out as a form POST, and the reply is parsed as StringResData. The address
 * string and BDLocation arguments are not read.
 */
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
class RentOrderOperateLocationListener implements LocationHelper.LocationCallback {

    final BCOrderDetailActivity activity;

    /**
     * Endpoint URL, also handed to the callback. It must equal one of the ApiConstants URLs that
     * the callback checks for its success handling to act.
     */
    private final String url;

    RentOrderOperateLocationListener(BCOrderDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address, BDLocation location) {
        OrderOperateReq req = new OrderOperateReq();
        // The id is read when the fix arrives, so it follows whatever rentOrder the activity holds
        // at that moment.
        req.setRentOrderId(activity.rentOrder.getRentOrderId());
        // encodeLocation takes longitude before latitude, the reverse of this callback's parameter
        // order.
        req.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
        // Token and signature are computed at send time from the activity.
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
        httpRequester.send(httpRequest, new RentOrderOperateCallback(this, url), activity);
    }
}
