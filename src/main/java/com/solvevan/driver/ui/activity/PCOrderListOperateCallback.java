/*
 * Handles the reply to a line-order operation sent by PCOrderListOperateLocationListener, picking
 * the follow-up by comparing the posted URL with API constants. The reach-start, on-car and
 * get-off steps each recheck the pay status and toast a confirmation, and the cancel step closes
 * the screen. showError, onSuccess and onFailure all hide the loading view first.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.BooleanResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ToastUtils;

class PCOrderListOperateCallback extends ResponseCallback<BooleanResData> {
    final PCOrderListOperateLocationListener operateTask;

    private final String orderUrl;

    PCOrderListOperateCallback(PCOrderListOperateLocationListener operateTask, String orderUrl) {
        this.operateTask = operateTask;

        this.orderUrl = orderUrl;
    }

    @Override
    public void showError(String error) {
        operateTask.pcOrderListDetailActivity.dismissLoading();
        ToastUtils.showToast(operateTask.pcOrderListDetailActivity, error);
    }

    @Override
    public void onSuccess(BooleanResData response) {
        operateTask.pcOrderListDetailActivity.dismissLoading();

        // A URL outside these four gets nothing beyond hiding the loading view.
        if (orderUrl.equals(ApiConstants.URL_LINE_REACH_START)) {
            operateTask.pcOrderListDetailActivity.checkPayStatus();
            ToastUtils.showToastLong(operateTask.pcOrderListDetailActivity, "已到达约定地点");
        } else if (orderUrl.equals(ApiConstants.URL_LINE_ON_CAR)) {
            operateTask.pcOrderListDetailActivity.checkPayStatus();
            ToastUtils.showToastLong(operateTask.pcOrderListDetailActivity, "乘客已经上车");
        } else if (orderUrl.equals(ApiConstants.URL_LINE_GET_OFF)) {
            operateTask.pcOrderListDetailActivity.checkPayStatus();
            ToastUtils.showToastLong(operateTask.pcOrderListDetailActivity, "已到达目的地");
            // After drop-off, a false data value opens the unpaid dialog, and a true value adds
            // nothing.
            if(!response.getData()){
				operateTask.pcOrderListDetailActivity.showUnpaidDialog();
			}
        } else if (orderUrl.equals(ApiConstants.URL_PINCHE_CANCEL)) {
            // 取消订单
            operateTask.pcOrderListDetailActivity.finish();
        }
    }

    @Override
    public void onFailure(BooleanResData response) {
        operateTask.pcOrderListDetailActivity.dismissLoading();
        // getErrorType must not return null. An order-status error rechecks the pay status so the
        // screen resyncs, and the message is toasted either way.
        if (response.getErrorType().equals("2.order_status_error")) {
            operateTask.pcOrderListDetailActivity.checkPayStatus();
        }
        ToastUtils.showToast(operateTask.pcOrderListDetailActivity, response.getErrorMsg());
    }
}
