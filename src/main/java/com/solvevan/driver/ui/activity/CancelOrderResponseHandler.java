package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * Handles the line-order cancel reply. Every path dismisses the loading indicator before it shows
 * a toast.
 */
class CancelOrderResponseHandler extends ResponseCallback {

    final CancelOrderCallback2 activity;

    CancelOrderResponseHandler(CancelOrderCallback2 act) {
        super();
        activity=act;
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
        activity.activity.dismissLoading();
        ToastUtils.show(activity.activity, "已取消该订单");
        // After a successful cancel the pay status is checked again.
        activity.activity.checkPayStatus();
    }

    public void showError(StringResData rspData) {
        activity.activity.dismissLoading();
        ToastUtils.show(activity.activity, rspData.getErrorMsg());
    }

    @Override
    public void showError(String errorMsg) {
        activity.activity.dismissLoading();
        ToastUtils.show(activity.activity, errorMsg);
    }
}
