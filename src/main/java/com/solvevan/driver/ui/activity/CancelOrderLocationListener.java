/*
 * Turns a location fix into the cancel request for one airport order. The order id and reason are
 * fixed at construction. When the fix arrives, onLocationResult packs them with the encoded city
 * and coordinates, the post token and a signature into a form POST to the cancel endpoint. It
 * hands the reply to CancelOrderCallback, which reaches the activity through this object.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.JCOrderOperateReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.LocationHelper.LocationCallback;

/**
 * 取消接机单定位结果监听回调类
 */
class CancelOrderLocationListener implements LocationCallback {
	final JCOrderDetailActivity activity;
	/**
	 * Taken from the caller rather than read from activity.order, unlike OperateLocationListener.
	 */
	private final int orderId;
	private final String reason;

	CancelOrderLocationListener(JCOrderDetailActivity activity,int orderId, String reason) {
		this.activity = activity;
		this.orderId = orderId;
		this.reason = reason;
	}

	@Override
	public void onLocationResult(String cityCode, double latitude, double longitude,
			String address, BDLocation location) {
		JCOrderOperateReq orderOperateReq = new JCOrderOperateReq();
		// 机场接机单接口
		orderOperateReq.setAirdromeOrderId(orderId);
		// encodeLocation takes longitude before latitude, the reverse of the order in which the
		// callback receives them.
		orderOperateReq.setPoints(AppUtils.encodeLocation(cityCode, longitude, latitude));
		orderOperateReq.setPostToken(AppUtils.getPostToken(activity));
		orderOperateReq.setReason(reason);
		orderOperateReq.setSign(AppUtils.buildSignature(activity));

		HttpRequest<JCOrderOperateReq> request = new HttpRequest<JCOrderOperateReq>();
		request.setUrl(ApiConstants.URL_AIRDROME_CANCEL);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setRequestData(orderOperateReq);
		request.setResponseType(StringResData.class);
		HttpRequester requester = new HttpRequester();

		requester.send(request, new CancelOrderCallback(this), activity);
	}
}
