/*
 * Handles the reply to a request made for one order. On success it hides the loading indicator and
 * hands the reply's data string, with the stored orderId, to showCancelPopup; on either kind of
 * failure it hides the indicator and shows a toast.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * Carries orderId through to showCancelPopup, which opens the cancel popup for it.
 */
class DriverListCallback extends ResponseCallback
{
    final PCOrderListDetailActivity activity;
    private final int orderId;


    DriverListCallback(PCOrderListDetailActivity activity, int orderId)
    {
        this.activity = activity;
        this.orderId = orderId;
    }


    @Override
    public void onFailure(Object result)
    {
        handleFailure((StringResData) result);
    }


    @Override
    public void onSuccess(Object result)
    {
        handleDriverList((StringResData) result);
    }


    public void handleDriverList(StringResData result)
    {
        activity.dismissLoading();
        activity.showCancelPopup(result.getData(), orderId);
    }


    @Override
    public void showError(String error)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, error);
    }


    /**
     * A failure carries a response body, so its own errorMsg is shown; showError instead receives
     * a ready message string.
     */
    public void handleFailure(StringResData result)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, result.getErrorMsg());
    }
}
