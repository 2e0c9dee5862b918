package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;

/**
 * Carries action through to handleResult so the screen knows which operation the list is for.
 */
class DriverListCallback extends ResponseCallback
{
    final PCOrderListDetailActivity activity;
    private final int action;


    DriverListCallback(PCOrderListDetailActivity activity, int action)
    {
        this.activity = activity;
        this.action = action;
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
        activity.handleResult(result.getData(), action);
    }


    @Override
    public void showError(String error)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, error);
    }


    public void handleFailure(StringResData result)
    {
        activity.dismissLoading();
        ToastUtils.showToast(activity, result.getErrorMsg());
    }
}
