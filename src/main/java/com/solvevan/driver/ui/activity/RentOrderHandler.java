/*
 * Receives the rent order fetch for BCOrderDetailActivity. A non-null reply is stored in rentOrder
 * and the view is refreshed. A null reply, a server error or a plain error message each close the
 * screen.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.RentOrderResData;
import com.solvevan.driver.util.ToastUtils;

class RentOrderHandler extends ResponseCallback {


    final BCOrderDetailActivity activity;

    RentOrderHandler(BCOrderDetailActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object resData) {
        this.onOrderLoaded((RentOrderResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.onOrderError((RentOrderResData) resData);
    }


    public void onOrderLoaded(RentOrderResData res) {
        if (res == null) {
            // This null path finishes without dismissing loading and without a toast.
            activity.finish();
        } else {
            activity.rentOrder = res.getData();
            // The order is stored first, so refreshView runs against the new rentOrder.
            activity.refreshView();
        }
    }

    public void onOrderError(RentOrderResData res) {
        activity.dismissLoading();
        ToastUtils.show(activity, res.getErrorMsg());
        activity.finish();
    }

    /**
     * Same as onOrderError, but the message arrives as a plain string.
     */
    @Override
    public void showError(String errorMsg) {
        activity.dismissLoading();
        ToastUtils.show(activity, errorMsg);
        activity.finish();
    }
}
