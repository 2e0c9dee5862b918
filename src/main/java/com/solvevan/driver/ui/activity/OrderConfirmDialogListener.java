/*
 * Connects the order confirmation dialog to OrderDetailActivity. Confirming posts a request to the
 * URL given at construction, and cancelling only dismisses the dialog.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final OrderDetailActivity orderDetailActivity;

    private final String orderUrl;

    OrderConfirmDialogListener(OrderDetailActivity orderDetailActivity, String orderUrl) {
        this.orderDetailActivity = orderDetailActivity;
        this.orderUrl = orderUrl;
    }

    @Override
    public void onConfirm() {
        // The dialog is not dismissed on this path.
        orderDetailActivity.postRequest(orderUrl);
    }

    @Override
    public void onCancel() {
        orderDetailActivity.confirmDialog.dismiss();
    }
}
