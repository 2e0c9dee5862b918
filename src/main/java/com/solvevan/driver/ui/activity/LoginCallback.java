/*
 * Handles the login request's result for LoginActivity. On success it opens HomePageActivity and
 * then finishes the login screen. On an error or a failure it hides the loading view and shows the
 * message as a toast.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.DriverResData;
import com.solvevan.driver.util.ToastUtils;

class LoginCallback extends ResponseCallback<DriverResData> {
    final LoginActivity loginActivity;

    LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void showError(String error) {
        loginActivity.dismissLoading();
        ToastUtils.showToast(loginActivity, error);
    }

    @Override
    public void onSuccess(DriverResData response) {
        Intent intent = new Intent(loginActivity, HomePageActivity.class);
        loginActivity.startActivity(intent);
        loginActivity.dismissLoading();
        loginActivity.finish();
    }

    @Override
    public void onFailure(DriverResData response) {
        // Unlike showError, which receives a ready string, this path reads the message from the
        // response itself.
        loginActivity.dismissLoading();
        ToastUtils.showToast(loginActivity, response.getErrorMsg());
    }
}
