package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class PCOrderListConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PCOrderListDetailActivity pcOrderListDetailActivity;

    private final String orderUrl;
    private final int orderId;

    PCOrderListConfirmDialogListener(PCOrderListDetailActivity pcOrderListDetailActivity, String orderUrl,
                                     int orderId) {
        this.pcOrderListDetailActivity = pcOrderListDetailActivity;

        this.orderUrl = orderUrl;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        // Confirm posts the operation, passing the URL and order id given at construction.
        // Cancel only dismisses the dialog.
        pcOrderListDetailActivity.postOperation(orderUrl, orderId);
    }

    @Override
    public void onCancel() {
        pcOrderListDetailActivity.confirmDialog.dismiss();
    }
}
