/*
 * Loads an airport order into JCOrderDetailActivity: success stores the order and its price and
 * calls refreshView. A null response or a null price finishes the activity.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.AirPortOrderResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * 订单信息回调响应
 */
class OrderInfoCallback extends ResponseCallback {
	final JCOrderDetailActivity activity;
	
	OrderInfoCallback(JCOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((AirPortOrderResData) response);
	}

	/**
	 * Unlike the other callbacks, both error paths also finish the activity, so the detail screen
	 * closes whenever its order cannot be loaded.
	 */
	@Override
	public void showError(String error) {
		activity.dismissLoading();
		ToastUtils.show(activity, error);
		activity.finish();
	}

	@Override
	public void onFailure(Object response) {
		onFailure((AirPortOrderResData) response);
	}

	public void onSuccess(AirPortOrderResData data) {
		if (data == null) {
			activity.finish();
		} else {
			activity.order = data.getData().getAirdromeOrder();
			activity.orderPrice = data.getData().getAirdromeOrderPrice();
			// refreshView is never reached without a price.
			if (activity.orderPrice == null) {
				activity.finish();
				ToastUtils.showLong(activity, "价格空");
				return;
			}
			activity.refreshView();
		}
	}

	public void onFailure(AirPortOrderResData data) {
		activity.dismissLoading();
		ToastUtils.show(activity, data.getErrorMsg());
		activity.finish();
	}
}
