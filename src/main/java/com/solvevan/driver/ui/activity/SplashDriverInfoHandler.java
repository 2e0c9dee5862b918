/*
 * Turns the splash screen's driver-info response into messages on the activity's handler. Message
 * 2 is sent when driver data is present, or when a login error was not handled. Message 3 is sent
 * when the data is null or a plain error message arrives.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.DriverResData;
import com.solvevan.driver.util.AppUtils;

class SplashDriverInfoHandler extends ResponseCallback {


    final SplashActivity activity;

    SplashDriverInfoHandler(SplashActivity act) {
        super();
        activity=act;
    }

    @Override
    public void onSuccess(Object resData) {
        this.onDriverInfo((DriverResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.onDriverError((DriverResData) resData);
    }

    //处理获取司机信息接口
    public void onDriverInfo(DriverResData res) {
        if (res.getData() == null) {
            activity.handler.obtainMessage(3).sendToTarget();
        } else {
            activity.handler.obtainMessage(2).sendToTarget();
        }
    }

    //处理获取司机信息失败时间
    public void onDriverError(DriverResData res) {
        // When handleLoginError returns true, no message is posted and this handler takes no
        // further step.
        boolean done = AppUtils.handleLoginError(res.getErrorMsg(), res.getErrorType(), activity);
        if (!done) {
            activity.handler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void showError(String errorMsg) {
        activity.handler.obtainMessage(3).sendToTarget();
    }
}
