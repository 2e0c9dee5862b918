/*
 * Sends one airport-order step once a location fix arrives, with the endpoint chosen by the url
 * given at construction. onLocationResult builds a signed form POST carrying the current order id,
 * the encoded city and coordinates and the post token. It passes the same url on to
 * OperateResultCallback so the reply can be handled per step.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.JCOrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

/**
 * 接机单操作 定位回调监听器，各操作内容：抢单，到达预计出发地点、上车、完成订单地址更新
 */
class OperateLocationListener implements LocationCallback {
	final JCOrderDetailActivity activity;
	private final String url;
	
	OperateLocationListener(JCOrderDetailActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onLocationResult(String cityCode, double latitude, double longitude,
			String address, BDLocation location) {
		// The order id is read from activity.order when the fix arrives, so the order must still
		// be set then.
		JCOrderOperateReq orderOperateReq = new JCOrderOperateReq();
		//接机单接口
		orderOperateReq.setAirdromeOrderId(activity.order.getId());
		// As in the cancel request, longitude is passed before latitude.
		orderOperateReq.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
		orderOperateReq.setPostToken(AppUtils.getPostToken(activity));
		orderOperateReq.setSign(AppUtils.buildSignature(activity));

		HttpRequest<JCOrderOperateReq> request = new HttpRequest<JCOrderOperateReq>();
		request.setUrl(url);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setRequestData(orderOperateReq);
		request.setResponseType(StringResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new OperateResultCallback(this, url), activity);
	}
}
