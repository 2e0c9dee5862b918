/*
 * Confirming the dialog posts the operation for the URL given at construction; cancelling only
 * dismisses the activity's dialog, so each listener instance serves exactly one operation.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderDetailConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final BCOrderDetailActivity activity;

    private final String url;

    OrderDetailConfirmListener(BCOrderDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        activity.postOperation(url);
    }

    @Override
    public void onCancel() {
        activity.dialog.dismiss();
    }
}
