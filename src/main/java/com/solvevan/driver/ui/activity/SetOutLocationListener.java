/*
 * Once a location fix arrives, posts the set-out request for the current batch. The request
 * carries activity.lastBatch, the encoded position, a post token and a signature, and is sent as a
 * form POST whose reply goes to SetOutCallback.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.PCOrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

class SetOutLocationListener implements LocationCallback
{
    final PCOrderListDetailActivity activity;


    SetOutLocationListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address, BDLocation location)
    {
        PCOrderOperateReq operateReq = new PCOrderOperateReq();
        // lastBatch is the batch id of the last order in the list, as left by
        // LineOrderListCallback.
        operateReq.setBatchId(activity.lastBatch);
        // encodeLocation takes longitude before latitude, the reverse of this callback's parameter
        // order.
        operateReq.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
        operateReq.setPostToken(AppUtils.getPostToken(activity));
        operateReq.setSign(AppUtils.buildSignature(activity));

        HttpRequest<StringResData> request = new HttpRequest<>();
        request.setUrl(ApiConstants.URL_LINE_SET_OUT);
        request.setMethod(HttpMethod.POST);
        request.setContentType(ContentType.FORM);
        request.setRequestData(operateReq);
        request.setResponseType(StringResData.class);
        HttpRequester requester = new HttpRequester();
        // SetOutCallback is given this listener so it can reach the activity through it.
        requester.send(request, new SetOutCallback(this), activity);
    }
}
