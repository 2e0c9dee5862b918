package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.OrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;

/**
 * Builds the payment launch request once the location fix arrives. It attaches the four extra fees
 * entered on the bill screen.
 */
class PayRequestLocationListener implements LocationHelper.LocationCallback {

    final ConfirmBillDialogListener parent;

    PayRequestLocationListener(ConfirmBillDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLocationResult(String cityName, double longitude, double latitude, String address, BDLocation location) {
        OrderOperateReq req = new OrderOperateReq();
        req.setOrderId(parent.activity.order.getOrderId());
        // Same latitude-before-longitude order as every other encodeLocation call.
        req.setPoints(AppUtils.encodeLocation(cityName, latitude, longitude));

        req.setPostToken(AppUtils.getPostToken(parent.activity));
        req.setSign(AppUtils.buildSignature(parent.activity));
        // Cost bars 1 to 4 map to the high-speed, bridge, stop and other fees, in that order.
        req.setHighSpeedFee(parent.activity.costBarItem1.getMoney());
        req.setBridgeFee(parent.activity.costBarItem2.getMoney());
        req.setStopFee(parent.activity.costBarItem3.getMoney());
        req.setOtherFee(parent.activity.costBarItem4.getMoney());
        HttpRequest<OrderOperateReq> httpRequest = new HttpRequest<OrderOperateReq>();
        httpRequest.setUrl(ApiConstants.URL_PINCHE_LAUNCH_PAY);
        httpRequest.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        httpRequest.setContentType(ApiConstants.ContentType.FORM);
        httpRequest.setRequestData(req);
        httpRequest.setResponseType(StringResData.class);

        HttpRequester httpRequester = new HttpRequester();
        // The reply goes to PayRequestCallback, which closes the screen only on success.
        httpRequester.send(httpRequest, new PayRequestCallback(this), parent.activity);
    }
}
