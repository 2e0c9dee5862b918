/*
 * Answers the passenger-cancelled dialog that OrderCancelReceiver builds. Confirm and cancel both
 * dismiss the activity's confirmDialog and then finish OrderDetailActivity, which is reached
 * through the receiver's field.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderCancelDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final OrderCancelReceiver cancelReceiver;

    OrderCancelDialogListener(OrderCancelReceiver cancelReceiver) {
        this.cancelReceiver = cancelReceiver;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        cancelReceiver.orderDetailActivity.confirmDialog.dismiss();
        cancelReceiver.orderDetailActivity.finish();
    }

    @Override
    public void onCancel() {
        cancelReceiver.orderDetailActivity.confirmDialog.dismiss();
        cancelReceiver.orderDetailActivity.finish();
    }
}
