/*
 * Fetches the data the cancel window needs before opening it. On success, loading is dismissed and
 * the returned payload is passed with the order id to activity.showCancelOrderWindow. Errors
 * dismiss loading and toast, so no window opens.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * 获取数据后显示取消订单窗口的回调
 */
class ReloadCallback extends ResponseCallback {
	final JCOrderDetailActivity activity;
	private final int orderId;
	
	ReloadCallback(JCOrderDetailActivity activity,int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((StringResData) response);
	}

	@Override
	public void showError(String error) {
		activity.dismissLoading();
		ToastUtils.show(activity, error);
	}

	@Override
	public void onFailure(Object response) {
		onFailure((StringResData) response);
	}

	public void onSuccess(StringResData data) {
		activity.dismissLoading();
		activity.showCancelOrderWindow(data.getData(), orderId);
	}

	public void onFailure(StringResData data) {
		activity.dismissLoading();
		ToastUtils.show(activity, data.getErrorMsg());
	}
}
