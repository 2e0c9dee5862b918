/*
 * Finishes the set-out request sent from SetOutLocationListener. On success it hides loading,
 * hides the set-out button, speaks an announcement and reloads through checkPayStatus; on failure
 * it hides loading and shows the error as a toast.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

/**
 * Handles the set-out reply; parent is the location listener, parent.activity the detail screen.
 */
class SetOutCallback extends ResponseCallback
{
    final SetOutLocationListener parent;


    SetOutCallback(SetOutLocationListener parent)
    {
        this.parent = parent;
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


    public void handleSetOutSuccess(StringResData result)
    {
        parent.activity.dismissLoading();
        // The button is hidden at once rather than waiting for the reload.
        parent.activity.setOutButton.setVisibility(View.GONE);
        TtsManager.getInstance().speak("所有乘客已经上车,请前往目的地");
        parent.activity.checkPayStatus();
    }


    @Override
    public void showError(String error)
    {
        parent.activity.dismissLoading();
        ToastUtils.showToast(parent.activity, error);
    }


    /**
     * errorMsg comes from the failed response body, while showError receives its text already
     * formed.
     */
    public void handleSetOutFailure(StringResData result)
    {
        parent.activity.dismissLoading();
        ToastUtils.showToast(parent.activity, result.getErrorMsg());
    }
}
