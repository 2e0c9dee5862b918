/*
 * Handles the server reply to an order cancel request made from a LineOrderCancelLocationListener,
 * reaching the screen through that listener's activity. Every outcome first dismisses the loading
 * indicator and then shows a toast. Only success goes on to call checkPayStatus.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

class CancelOrderResponseHandler extends ResponseCallback {

    final LineOrderCancelLocationListener parent;

    CancelOrderResponseHandler(LineOrderCancelLocationListener act) {
        super();
        parent=act;
    }

    @Override
    public void onSuccess(Object resData) {
        this.showCancelled((StringResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.showError((StringResData) resData);
    }

    public void showCancelled(StringResData rspData) {
        parent.activity.dismissLoading();
        ToastUtils.show(parent.activity, "已取消该订单");
        // Runs after the toast, so the payment status check starts only once the cancel has been
        // confirmed.
        parent.activity.checkPayStatus();
    }

    public void showError(StringResData rspData) {
        parent.activity.dismissLoading();
        ToastUtils.show(parent.activity, rspData.getErrorMsg());
    }

    /**
     * This String overload shows the message exactly as given, instead of reading it from a
     * response object.
     */
    @Override
    public void showError(String errorMsg) {
        parent.activity.dismissLoading();
        ToastUtils.show(parent.activity, errorMsg);
    }
}
