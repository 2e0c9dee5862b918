/*
 * Sends the launch-payment request once a location fix arrives after the driver confirms the bill.
 * The request carries the order id, the encoded position, a post token and signature, and the
 * amounts entered in the four extra-fee bars. It is posted as a form to the launch-pay endpoint,
 * and the result goes to PayRequestCallback, which reaches back to the activity through this
 * listener's parent.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;

class PayRequestLocationListener implements LocationHelper.LocationCallback {

    final ConfirmBillDialogListener parent;

    PayRequestLocationListener(ConfirmBillDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address, BDLocation location) {
        OrderOperateReq req = new OrderOperateReq();
        // The order was stored on the activity when the bill loaded, so this assumes that load
        // succeeded before confirmation.
        req.setOrderId(parent.activity.order.getOrderId());
        // Same longitude-before-latitude order as every other encodeLocation call.
        req.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));

        // Token and signature are both derived from the activity's context at send time.
        req.setPostToken(AppUtils.getPostToken(parent.activity));
        req.setSign(AppUtils.buildSignature(parent.activity));
        // Each extra fee is whatever amount its bar holds when the location fix arrives, including
        // any reset done by a click.
        req.setHighSpeedFee(parent.activity.highSpeedFeeBar.getMoney());
        req.setBridgeFee(parent.activity.bridgeFeeBar.getMoney());
        req.setStopFee(parent.activity.stopFeeBar.getMoney());
        req.setOtherFee(parent.activity.otherFeeBar.getMoney());
        HttpRequest<OrderOperateReq> httpRequest = new HttpRequest<OrderOperateReq>();
        httpRequest.setUrl(ApiConstants.URL_PINCHE_LAUNCH_PAY);
        httpRequest.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        httpRequest.setContentType(ApiConstants.ContentType.FORM);
        httpRequest.setRequestData(req);
        // The response is parsed as StringResData, matching the cast in PayRequestCallback.
        httpRequest.setResponseType(StringResData.class);

        HttpRequester httpRequester = new HttpRequester();
        // Passing this lets the callback reach the activity through the parent chain.
        httpRequester.send(httpRequest, new PayRequestCallback(this), parent.activity);
    }
}
