/*
 * Receives the reply to an order operation posted by RentOrderOperateLocationListener and acts on
 * BCOrderDetailActivity through that listener's activity field. A success result is cast to
 * StringResData and dispatched on the URL captured at construction. Rush, reach-start and on-car
 * steps reload the order detail, while completion and cancellation toast, dismiss loading and
 * close the screen. A failure dismisses loading and then either toasts the server message or shows
 * a ConfirmDialog for an unpaid order. A status error also reloads the order.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ToastUtils;

/**
 * Handles the reply to an order operation. The branch taken depends on the exact endpoint URL, so
 * any URL change must be matched here.
 */
class RentOrderOperateCallback extends ResponseCallback {

    /**
     * The listener that sent the request; only its activity field is used here.
     */
    final RentOrderOperateLocationListener parent;

    /**
     * Endpoint the request was posted to, compared with equals against ApiConstants URLs. A URL
     * matching none of them makes success do nothing at all.
     */
    private final String url;

    RentOrderOperateCallback(RentOrderOperateLocationListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(Object resData) {
        handleSuccess((StringResData) resData);
    }

    public void handleSuccess(final StringResData resData) {
        // Rush and arrival operations reload the order so the screen shows its new state.
        if (url.equals(ApiConstants.URL_RUSH_ORDER) || url.equals(ApiConstants.URL_RENT_REACH_START)) {
            // The reload uses the rent order id the activity holds now. The reload branches do not
            // call dismissLoading here, unlike the completion and cancel branches.
            parent.activity.loadOrderDetail(parent.activity.rentOrder.getRentOrderId());
        } else if (url.equals(ApiConstants.URL_RENT_REACH_START)) {
            parent.activity.loadOrderDetail(parent.activity.rentOrder.getRentOrderId());
        } else if (url.equals(ApiConstants.URL_RENT_ON_CAR)) {
            parent.activity.loadOrderDetail(parent.activity.rentOrder.getRentOrderId());
        } else if (url.equals(ApiConstants.URL_RENT_COMPLETED)) {
            // Completing or cancelling ends this screen: loading is dismissed before finish().
            ToastUtils.showSuccessToast(parent.activity, "已完成该订单");
            parent.activity.dismissLoading();
            parent.activity.finish();
        } else if (url.equals(ApiConstants.URL_RENT_CANCEL)) {
            ToastUtils.showSuccessToast(parent.activity, "订单取消成功");
            parent.activity.dismissLoading();
            parent.activity.finish();
        }
    }

    @Override
    public void onFailure(Object resData) {
        // Failure results are cast to StringResData to read the error type and message.
        handleError((StringResData) resData);
    }

    @Override
    public void showError(String message) {
        parent.activity.dismissLoading();
        ToastUtils.showToast(parent.activity, message);
    }

    /**
     * Loading is dismissed first, whatever the error type.
     */
    public void handleError(StringResData resData) {
        parent.activity.dismissLoading();
        // A status error also refreshes the order from the server. The message is still toasted
        // below, since only the unpaid case skips the toast.
        if (resData.getErrorType().equals("2.order_status_error")) {
            parent.activity.loadOrder(true);
        }
        // An unpaid rent order shows the server message in a dialog instead of a toast. The dialog
        // replaces whatever activity.dialog held before.
        if (resData.getErrorType().equals("2.rent_order_not_paid")) {
            // OrderOperateDialogListener is given this callback rather than the activity. The
            // dialog is stored on the activity's dialog field before show.
            parent.activity.dialog = new ConfirmDialog(parent.activity, resData.getErrorMsg(), false, new OrderOperateDialogListener(this));
            parent.activity.dialog.show();
        } else {
            ToastUtils.showToast(parent.activity, resData.getErrorMsg());
        }
    }
}
