/*
 * Builds a PCOrderOperateReq from the order id and reason given at construction, plus the encoded
 * city and coordinates from the fix, a post token and a signature. It posts the request as a form
 * POST and parses the reply as StringResData. CancelOrderResponseHandler handles the reply. The
 * address string and BDLocation arguments are not read. Each onLocationResult call sends one
 * request, so the listener posts once per fix it is handed.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.PCOrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;

/**
 * Runs once a location fix arrives, then sends the cancel request for one line order so it carries
 * the driver's current position.
 */
class LineOrderCancelLocationListener implements LocationHelper.LocationCallback{

    final PCOrderListDetailActivity activity;

    /**
     * Cancel reason text, sent unchanged in the request's reason field.
     */
    private final String reason;

    /**
     * Line order id, fixed at construction, so one listener instance serves one order only.
     */
    private final int lineOrderId;

    LineOrderCancelLocationListener(PCOrderListDetailActivity act, int lineOrderId, String reason) {
        activity=act;
        this.lineOrderId = lineOrderId;
        this.reason = reason;
    }


    @Override
    public void onLocationResult(String cityCode, double lat, double lng, String addr, BDLocation bdLoc) {
        //location事件
        String url = ApiConstants.URL_LINE_CANCEL;

        PCOrderOperateReq param = new PCOrderOperateReq();
        param.setLineOrderId(lineOrderId);
        // encodeLocation takes longitude before latitude, the reverse of this callback's own
        // parameter order.
        param.setPoints(AppUtils.encodeLocation(cityCode, lng, lat));
        // The token and signature are computed from the activity when the fix arrives, not when
        // the listener is built.
        param.setPostToken(AppUtils.getPostToken(activity));
        param.setReason(reason);
        param.setSign(AppUtils.buildSignature(activity));

        HttpRequest request = new HttpRequest<>();
        request.setUrl(url);
        request.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        request.setContentType(ApiConstants.ContentType.FORM);
        request.setRequestData(param);
        request.setResponseType(StringResData.class);
        HttpRequester httpRequester = new HttpRequester();
        // The handler reaches the screen through this callback's activity field, so the callback
        // is passed in rather than the activity.
        httpRequester.send(request, new CancelOrderResponseHandler(this), activity);
    }
}
