/*
 * Handles the reply to the fee-change POST sent by AddFeeSubmitListener, reaching the detail
 * activity through that listener. Every outcome first dismisses the loading indicator the listener
 * showed. Success also closes the popup, toasts and refreshes the order, while errors only toast.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * 提交加价请求完成回调响应接收器
 */
class AddFeeCallback extends ResponseCallback {
	final AddFeeSubmitListener parent;
	
	AddFeeCallback(AddFeeSubmitListener parent) {
		this.parent = parent;
	}
	
	/**
	 * The cast relies on the request having set StringResData as its response type.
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
		parent.activity.dismissLoading();
		parent.activity.popupWindow.dismiss();
		ToastUtils.show(parent.activity, "改价成功");
		parent.activity.refreshOrder(true);
	}

	public void onFailure(StringResData data) {
		parent.activity.dismissLoading();
		ToastUtils.show(parent.activity, data.getErrorMsg());
	}
}
