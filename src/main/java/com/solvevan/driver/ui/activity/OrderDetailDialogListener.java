/*
 * Neither dialog button triggers any action here; both confirm and cancel are handled as no-ops by
 * this listener.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderDetailDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final BCOrderDetailActivity activity;

    OrderDetailDialogListener(BCOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        //不做任何操作
    }

    @Override
    public void onCancel() {
    }
}
