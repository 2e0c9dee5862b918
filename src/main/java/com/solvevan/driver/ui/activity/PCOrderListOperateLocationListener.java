/*
 * Sends a line-order operation once a location fix arrives. The request carries the line order id,
 * the encoded position, a post token and a signature. It is posted as a form to the URL set at
 * construction, and PCOrderListOperateCallback handles the BooleanResData reply. Unlike the
 * single-order operation, no trip track is attached for any URL.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.BooleanResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;

class PCOrderListOperateLocationListener implements LocationHelper.LocationCallback {
    final PCOrderListDetailActivity pcOrderListDetailActivity;

    private final int lineOrderId;
    private final String orderUrl;

    PCOrderListOperateLocationListener(PCOrderListDetailActivity pcOrderListDetailActivity, int lineOrderId,
                                       String orderUrl) {
        this.pcOrderListDetailActivity = pcOrderListDetailActivity;

        this.lineOrderId = lineOrderId;
        this.orderUrl = orderUrl;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address,
                                 BDLocation location) {
        OrderOperateReq operateReq = new OrderOperateReq();
        operateReq.setLineOrderId(lineOrderId);
        // encodeLocation receives longitude before latitude, the reverse of this method's
        // parameter order.
        operateReq.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
        operateReq.setPostToken(AppUtils.getPostToken(pcOrderListDetailActivity));
        operateReq.setSign(AppUtils.buildSignature(pcOrderListDetailActivity));

        HttpRequest httpRequest = new HttpRequest<>();

        httpRequest.setUrl(orderUrl);
        httpRequest.setMethod(HttpMethod.POST);
        httpRequest.setContentType(ApiConstants.ContentType.FORM);
        httpRequest.setRequestData(operateReq);
        httpRequest.setResponseType(BooleanResData.class);

        HttpRequester r = new HttpRequester();
        // Passing this gives the callback access to the activity, and the same URL selects the
        // callback's follow-up.
        r.send(httpRequest, new PCOrderListOperateCallback(this, orderUrl), pcOrderListDetailActivity);
    }
}
