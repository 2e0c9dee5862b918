/*
 * Receives the reply to a driver reassignment. Success dismisses loading, toasts and finishes the
 * detail activity. Failure dismisses loading and toasts the server's message, keeping the screen
 * open.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * 改派功能
 */
class ReassignCallback extends ResponseCallback {
	final JCOrderDetailActivity activity;
	
	ReassignCallback(JCOrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast assumes a StringResData response.
	 */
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
		ToastUtils.show(activity, "改派成功");
		activity.finish();
	}

	public void onFailure(StringResData data) {
		activity.dismissLoading();
		ToastUtils.show(activity, data.getErrorMsg());
	}
}
