/*
 * Handles the reply to the price change posted by ModifyFeeListener, working on the screen through
 * that listener's activity. Success dismisses loading and the price popup, shows a toast and
 * reloads the order. Both failure paths only dismiss loading and show the error text.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

class ModifyFeeResponseHandler extends ResponseCallback {


    final ModifyFeeListener parent;

    ModifyFeeResponseHandler(ModifyFeeListener parent) {
        super();
        this.parent=parent;
    }

    @Override
    public void onSuccess(Object resData) {
        this.showModifySuccess((StringResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.showError((StringResData) resData);
    }


    public void showModifySuccess(StringResData rspData) {
        parent.activity.dismissLoading();
        parent.activity.modifyPricePopup.dismiss();
        ToastUtils.show(parent.activity, "改价成功");
        // Reloads the order with true, after the popup has closed.
        parent.activity.loadOrder(true);
    }

    /**
     * Reads the message from the server response body. The price popup is left open.
     */
    public void showError(StringResData rspData) {
        parent.activity.dismissLoading();
        ToastUtils.show(parent.activity, rspData.getErrorMsg());
    }

    /**
     * This String overload shows the message as given, and it too leaves the popup open.
     */
    @Override
    public void showError(String errorMsg) {
        parent.activity.dismissLoading();
        ToastUtils.show(parent.activity, errorMsg);
    }
}
