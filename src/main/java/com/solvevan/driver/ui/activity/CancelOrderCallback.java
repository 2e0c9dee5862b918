/*
 * Receives the reply to the airport-order cancel request posted by CancelOrderLocationListener.
 * Success toasts, dismisses the loading indicator and finishes the detail activity. Failures
 * dismiss and toast the error, leaving the screen open for another try.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * 取消订单回调响应接收器
 */
class CancelOrderCallback extends ResponseCallback {
	final CancelOrderLocationListener parent;
	
	CancelOrderCallback(CancelOrderLocationListener parent) {
		this.parent = parent;
	}
	
	/**
	 * The cast assumes the StringResData response type set by CancelOrderLocationListener.
	 */
	@Override
	public void onSuccess(Object response) {
		onSuccess((StringResData) response);
	}

	@Override
	public void showError(String error) {
		parent.activity.dismissLoading();
		ToastUtils.show(parent.activity, error);
	}

	@Override
	public void onFailure(Object response) {
		onFailure((StringResData) response);
	}

	public void onSuccess(StringResData data) {
		ToastUtils.showLong(parent.activity, "订单取消成功");
		parent.activity.dismissLoading();
		parent.activity.finish();
	}

	public void onFailure(StringResData data) {
		parent.activity.dismissLoading();
		ToastUtils.show(parent.activity, data.getErrorMsg());
	}
}
