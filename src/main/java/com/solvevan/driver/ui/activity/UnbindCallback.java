/*
 * Handles the reply to an unbind request made from the web page. Success logs the driver out
 * through AppUtils.logout, while a server failure or a plain error message shows a toast. Every
 * path then dismisses the loading indicator.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class UnbindCallback extends ResponseCallback {

    final WebViewActivity.MyJavascriptInterface jsInterface;

    UnbindCallback(WebViewActivity.MyJavascriptInterface jsInterface) {
        super();
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess(Object resData) {
        this.unbindSuccess((StringResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.unbindError((StringResData) resData);
    }

    public void unbindSuccess(StringResData rspData) {
        // Logout is started before loading is dismissed.
        AppUtils.logout(jsInterface.activity);
        jsInterface.activity.dismissLoading();
    }

    /**
     * Shows the server's error text; the driver stays logged in.
     */
    public void unbindError(StringResData rspData) {
        ToastUtils.show(jsInterface.activity, rspData.getErrorMsg());
        jsInterface.activity.dismissLoading();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(jsInterface.activity, errorMsg);
        jsInterface.activity.dismissLoading();
    }
}
