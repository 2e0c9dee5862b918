/*
 * Applies the result of a start-work or stop-work request. On success, the target status chosen at
 * construction decides the new state; that state is pushed to HomeFragment.updateWorkStatus and,
 * when a driver record exists, saved back through AppUtils. The reply body itself is not read. On
 * failure, the host activity's title bar is reset and the error message is shown.
 */
package com.solvevan.driver.ui.fragment;

import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.activity.HomePageActivity;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class WorkStatusCallback extends ResponseCallback
{

    final HomeFragment parent;
    /**
     * 0 means AT_WORK; any other value, for example 1, means OFF_WORK.
     */
    private final int targetStatus;
    private final HomePageActivity activity;


    WorkStatusCallback(HomeFragment fragment, int status, HomePageActivity homeActivity)
    {
        parent = fragment;
        targetStatus = status;
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        StringResData res = (StringResData) obj;
        updateWorkStatus(res);
    }

    @Override
    public void onFailure(Object obj)
    {
        StringResData res = (StringResData) obj;
        showError(res);
    }

    public void updateWorkStatus(StringResData res)
    {
        DriverInfoDb driver = AppUtils.getDriverInfo(parent.getActivity());
        if (targetStatus == 0)
        {
            parent.updateWorkStatus("AT_WORK");
            // Without a stored driver record, only the screen changes and nothing is persisted.
            if (driver != null)
            {
                driver.setWorkStatus("AT_WORK");
                AppUtils.saveDriverInfo(parent.getActivity(), driver);
            }
        }
        else
        {
            parent.updateWorkStatus("OFF_WORK");
            if (driver != null)
            {
                driver.setWorkStatus("OFF_WORK");
                AppUtils.saveDriverInfo(parent.getActivity(), driver);
            }
        }

    }

    @Override
    public void showError(String errorMsg)
    {
        activity.resetTitleBar();
        ToastUtils.showMessage(parent.getActivity(), errorMsg);
    }

    public void showError(StringResData res)
    {
        activity.resetTitleBar();
        ToastUtils.showMessage(activity, res.getErrorMsg());

    }
}
