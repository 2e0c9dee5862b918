/*
 * Listener for a PCOrderListDetailActivity dialog that sends no request. It reaches the dialog
 * through the activity's confirmDialog field, which must be set when either button fires.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class PCOrderListDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PCOrderListDetailActivity pcOrderListDetailActivity;

    PCOrderListDialogListener(PCOrderListDetailActivity pcOrderListDetailActivity) {
        this.pcOrderListDetailActivity = pcOrderListDetailActivity;
    }

    @Override
    public void onConfirm() {
        // Both buttons only dismiss confirmDialog.
        pcOrderListDetailActivity.confirmDialog.dismiss();
    }

    @Override
    public void onCancel() {
        pcOrderListDetailActivity.confirmDialog.dismiss();
    }
}
