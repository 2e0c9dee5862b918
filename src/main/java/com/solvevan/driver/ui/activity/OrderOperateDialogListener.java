/*
 * Both dialog callbacks are empty; it keeps a reference to the rent order callback that created it
 * but takes no action on either button.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderOperateDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final RentOrderOperateCallback parent;
    OrderOperateDialogListener(RentOrderOperateCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
