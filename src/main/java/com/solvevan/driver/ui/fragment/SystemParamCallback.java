/*
 * Receives the driver configuration reply requested by SystemParamLocationListener. When the reply
 * carries data, it is saved through AppUtils.saveSystemParams using HomeFragment's activity,
 * reached via parent.parent. Errors are shown with ToastUtils.showMessage rather than handled as
 * login errors.
 */
package com.solvevan.driver.ui.fragment;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.SystemParamResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class SystemParamCallback extends ResponseCallback
{

    final SystemParamLocationListener parent;

    SystemParamCallback(SystemParamLocationListener paramLocationListener)
    {
        parent = paramLocationListener;
    }

    @Override
    public void onSuccess(Object obj)
    {
        SystemParamResData res = (SystemParamResData) obj;
        saveSystemParams(res);

    }

    @Override
    public void onFailure(Object obj)
    {
        SystemParamResData res = (SystemParamResData) obj;
        showError(res);
    }

    public void saveSystemParams(SystemParamResData res)
    {
        // A null reply or missing data skips the save entirely.
        if (res != null && res.getData() != null)
        {
            AppUtils.saveSystemParams(parent.parent.getActivity(), res.getData());
        }
    }

    @Override
    public void showError(String errorMsg)
    {
        ToastUtils.showMessage(parent.parent.getActivity(), errorMsg);
    }

    public void showError(SystemParamResData res)
    {
        ToastUtils.showMessage(parent.parent.getActivity(), res.getErrorMsg());
    }
}
