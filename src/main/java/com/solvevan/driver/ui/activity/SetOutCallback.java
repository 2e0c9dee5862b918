package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

/**
 * The field named activity holds the location listener, so activity.activity is the detail screen.
 */
class SetOutCallback extends ResponseCallback
{
    final SetOutLocationListener activity;


    SetOutCallback(SetOutLocationListener activity)
    {
        this.activity = activity;
    }


    @Override
    public void onFailure(Object result)
    {
        handleSetOutFailure((StringResData) result);
    }


    @Override
    public void onSuccess(Object result)
    {
        handleSetOutSuccess((StringResData) result);
    }


    /**
     * Hides the set-out button so it cannot be sent twice, then refreshes through checkPayStatus.
     */
    public void handleSetOutSuccess(StringResData result)
    {
        activity.activity.dismissLoading();
        activity.activity.setOutButton.setVisibility(View.GONE);
        TtsManager.getInstance().speak("所有乘客已经上车,请前往目的地");
        activity.activity.checkPayStatus();
    }


    @Override
    public void showError(String error)
    {
        activity.activity.dismissLoading();
        ToastUtils.showToast(activity.activity, error);
    }


    /**
     * Failure results are cast to StringResData to read the server's error message.
     */
    public void handleSetOutFailure(StringResData result)
    {
        activity.activity.dismissLoading();
        ToastUtils.showToast(activity.activity, result.getErrorMsg());
    }
}
