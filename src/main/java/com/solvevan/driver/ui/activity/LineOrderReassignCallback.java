/*
 * Turns the reply to a line-order reassign request into feedback on PCOrderListDetailActivity.
 * Every path dismisses the loading indicator first and then shows a toast. The toast is a fixed
 * success text, a plain error string, or the server's error message.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * On a successful reassign, shows a toast and refreshes through checkPayStatus.
 */
class LineOrderReassignCallback extends ResponseCallback
{
    final PCOrderListDetailActivity activity;


    LineOrderReassignCallback(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onFailure(Object result)
    {
        handleReassignFailure((StringResData) result);
    }


    @Override
    public void onSuccess(Object result)
    {
        // Success results are cast to StringResData, so any other result type would throw
        // ClassCastException here.
        handleReassignSuccess((StringResData) result);
    }


    public void handleReassignSuccess(StringResData result)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, "改派成功");
        // checkPayStatus runs after the toast, so the screen re-reads its state only once the
        // reassign has been accepted.
        activity.checkPayStatus();
    }


    @Override
    public void showError(String error)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, error);
    }


    /**
     * Failure results are cast to StringResData to read the server's error message.
     */
    public void handleReassignFailure(StringResData result)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, result.getErrorMsg());
    }
}
