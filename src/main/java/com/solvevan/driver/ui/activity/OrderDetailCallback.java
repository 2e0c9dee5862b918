/*
 * Handles the order-detail load for OrderDetailActivity. A non-null response stores its order and
 * redraws the view. A null response, an error or a failure closes the screen, and the last two
 * also toast a message.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.OrderResData;
import com.solvevan.driver.util.ToastUtils;

class OrderDetailCallback extends ResponseCallback<OrderResData> {
    final OrderDetailActivity orderDetailActivity;

    OrderDetailCallback(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void showError(String error) {
        orderDetailActivity.dismissLoading();
        ToastUtils.showToast(orderDetailActivity, error);
        orderDetailActivity.finish();
    }

    @Override
    public void onSuccess(OrderResData response) {
        // A null response gives no order to show, so the activity finishes instead.
        if (response == null) {
            orderDetailActivity.finish();
        } else {
            // The success path calls no dismissLoading, unlike showError and onFailure.
            orderDetailActivity.order = response.getData();
            orderDetailActivity.refreshOrderView();
        }
    }

    @Override
    public void onFailure(OrderResData response) {
        orderDetailActivity.dismissLoading();
        ToastUtils.showToast(orderDetailActivity, response.getErrorMsg());
        orderDetailActivity.finish();
    }
}
