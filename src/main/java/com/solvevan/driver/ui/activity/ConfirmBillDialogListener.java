package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.LocationHelper;

class ConfirmBillDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ConfirmBillActivity activity;

    ConfirmBillDialogListener(ConfirmBillActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming shows loading and starts a fresh location fix. The payment request is sent only
     * from the location callback.
     */
    @Override
    public void onConfirm() {
        activity.showLoading("请稍后");
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.locate(new PayRequestLocationListener(this), false);
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
