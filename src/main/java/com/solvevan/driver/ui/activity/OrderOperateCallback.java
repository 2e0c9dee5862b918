/*
 * Handles the server reply to an order operation posted by OrderOperateLocationListener, choosing
 * the follow-up by comparing the posted URL with API constants. The rush, reach-start and on-car
 * steps reload the order by its id, the drop-off step finishes the order, and the cancel step
 * toasts and closes the screen. An error or a failure hides the loading view and toasts the
 * message, and an order-status failure also reloads the order from the intent.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ToastUtils;

class OrderOperateCallback extends ResponseCallback<StringResData> {
    final OrderOperateLocationListener operateTask;

    private final String orderUrl;

    OrderOperateCallback(OrderOperateLocationListener operateTask, String orderUrl) {
        this.operateTask = operateTask;

        this.orderUrl = orderUrl;
    }

    @Override
    public void showError(String error) {
        operateTask.orderDetailActivity.dismissLoading();
        ToastUtils.showToast(operateTask.orderDetailActivity, error);
    }

    @Override
    public void onSuccess(StringResData response) {
        // A URL that matches none of these constants gets no follow-up at all.
        if (orderUrl.equals(ApiConstants.URL_RUSH_ORDER)
                || orderUrl.equals(ApiConstants.URL_PINCHE_REACH_START)) {
            // 重新加载订单
            operateTask.orderDetailActivity.dismissLoading();
            operateTask.orderDetailActivity.loadOrder(operateTask.orderDetailActivity.order.getOrderId());
        } else if (orderUrl.equals(ApiConstants.URL_PINCHE_REACH_START)) {
            // 开始接客
            operateTask.orderDetailActivity.dismissLoading();
            operateTask.orderDetailActivity.loadOrder(operateTask.orderDetailActivity.order.getOrderId());
        } else if (orderUrl.equals(ApiConstants.URL_PINCHE_ON_CAR)) {
            // 乘客上车
            operateTask.orderDetailActivity.dismissLoading();
            operateTask.orderDetailActivity.loadOrder(operateTask.orderDetailActivity.order.getOrderId());
        } else if (orderUrl.equals(ApiConstants.URL_PINCHE_GET_OFF)) {
            // 送到目的地
            operateTask.orderDetailActivity.finishOrder();
        } else if (orderUrl.equals(ApiConstants.URL_PINCHE_CANCEL)) {
            // 取消订单
            operateTask.orderDetailActivity.dismissLoading();
            ToastUtils.showToastLong(operateTask.orderDetailActivity, "订单取消成功");
            // The toast is shown first, and because toasts outlive activities it stays visible
            // after finish.
            operateTask.orderDetailActivity.finish();
        }
    }

    @Override
    public void onFailure(StringResData response) {
        operateTask.orderDetailActivity.dismissLoading();
        // getErrorType must not return null. On an order-status error the order is refetched from
        // the intent data, and the message is toasted in either case.
        if (response.getErrorType().equals("2.order_status_error")) {
            operateTask.orderDetailActivity.loadOrderFromIntent();
        }
        ToastUtils.showToast(operateTask.orderDetailActivity, response.getErrorMsg());
    }
}
