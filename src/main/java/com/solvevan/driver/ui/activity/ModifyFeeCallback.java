/*
 * Handles the reply to the fare-change request sent by ModifyFeeClickListener, reaching the
 * activity through that listener. On success it hides loading, closes the popup, shows a tip and
 * calls checkPayStatus to reload; on failure it hides loading and toasts the message.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

class ModifyFeeCallback extends ResponseCallback {

	final ModifyFeeClickListener parent;

	ModifyFeeCallback(ModifyFeeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(Object result) {
		handleModifyFailure((StringResData) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleModifySuccess((StringResData) result);
	}

	public void handleModifySuccess(StringResData result) {
		parent.activity.dismissLoading();
		parent.activity.popupWindow.dismiss();
		ToastUtils.showToast(parent.activity, "改价成功");
		// checkPayStatus is the same call the pull-down refresh makes.
		parent.activity.checkPayStatus();
	}

	@Override
	public void showError(String error) {
		parent.activity.dismissLoading();
		ToastUtils.showToast(parent.activity, error);
	}

	public void handleModifyFailure(StringResData result) {
		parent.activity.dismissLoading();
		ToastUtils.showToast(parent.activity, result.getErrorMsg());
	}
}
