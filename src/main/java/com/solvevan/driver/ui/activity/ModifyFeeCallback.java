package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

class ModifyFeeCallback extends ResponseCallback {

	final ModifyFeeClickListener activity;

	ModifyFeeCallback(ModifyFeeClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object result) {
		handleModifyFailure((StringResData) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleModifySuccess((StringResData) result);
	}

	/**
	 * On success closes the popup and refreshes through checkPayStatus.
	 */
	public void handleModifySuccess(StringResData result) {
		activity.activity.dismissLoading();
		activity.activity.popupWindow.dismiss();
		ToastUtils.showToast(activity.activity, "改价成功");
		activity.activity.checkPayStatus();
	}

	@Override
	public void showError(String error) {
		activity.activity.dismissLoading();
		ToastUtils.showToast(activity.activity, error);
	}

	public void handleModifyFailure(StringResData result) {
		activity.activity.dismissLoading();
		ToastUtils.showToast(activity.activity, result.getErrorMsg());
	}
}
