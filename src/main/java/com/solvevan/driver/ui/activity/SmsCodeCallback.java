/*
 * Reports the outcome of an SMS code request back to the web page through
 * MyJavascriptInterface.smsCodeCallback, keyed by the page's callbackId. Success passes a null
 * message and server failure passes the response's error message; both also pass the current post
 * token. A plain error message only shows a toast, so the page callback is not invoked in that
 * case.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class SmsCodeCallback extends ResponseCallback {


    /**
     * Passed back unchanged, so the page can match the result to its request.
     */
    private final String callbackId;

    final WebViewActivity.MyJavascriptInterface jsInterface;

    SmsCodeCallback(WebViewActivity.MyJavascriptInterface jsInterface, String callbackId) {
        super();
        this.jsInterface = jsInterface;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess(Object resData) {
        this.onSmsSent((StringResData) resData);
    }

    @Override
    public void onFailure(Object resData) {
        this.onSmsError((StringResData) resData);
    }


    public void onSmsSent(StringResData rspData) {
        jsInterface.activity.dismissLoading();
        jsInterface.smsCodeCallback(callbackId, null, AppUtils.getPostToken(jsInterface.activity));
    }

    public void onSmsError(StringResData rspData) {
        jsInterface.activity.dismissLoading();
        jsInterface.smsCodeCallback(callbackId, rspData.getErrorMsg(), AppUtils.getPostToken(jsInterface.activity));
    }

    /**
     * Only dismisses loading and shows a toast; the page callback is not called on this path.
     */
    @Override
    public void showError(String errorMsg) {
        jsInterface.activity.dismissLoading();
        ToastUtils.show(jsInterface.activity, errorMsg);
    }
}
