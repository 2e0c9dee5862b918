/*
 * Handles the response to the launch-payment request. It reaches the bill activity through the
 * location listener and the dialog listener that created it. Success closes the screen after a
 * toast; failure only dismisses the loading indicator and shows the error, leaving the screen
 * open.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

class PayRequestCallback extends ResponseCallback {

    final PayRequestLocationListener parent;

    PayRequestCallback(final PayRequestLocationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object resData) {
        handleSuccess((StringResData) resData);
    }

    public void handleSuccess(final StringResData resData) {
        // parent.parent.activity walks from the location listener to the dialog listener to the
        // bill activity that started the request.
        parent.parent.activity.dismissLoading();
        ToastUtils.showToast(parent.parent.activity, "已发起付款,请等待乘客付款~");
        parent.parent.activity.finish();
    }

    @Override
    public void onFailure(Object resData) {
        handleError((StringResData) resData);
    }

    @Override
    public void showError(String message) {
        parent.parent.activity.dismissLoading();
        ToastUtils.showToast(parent.parent.activity, message);
    }

    public void handleError(StringResData resData) {
        parent.parent.activity.dismissLoading();
        // Reads the message from the response, so this path expects a non-null error response.
        ToastUtils.showToast(parent.parent.activity, resData.getErrorMsg());
    }
}
