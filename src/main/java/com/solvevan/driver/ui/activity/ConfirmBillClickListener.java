package com.solvevan.driver.ui.activity;

import android.view.View;

class ConfirmBillClickListener implements View.OnClickListener {

    final ConfirmBillActivity activity;

    ConfirmBillClickListener(ConfirmBillActivity activity) {
        this.activity = activity;
    }

    /**
     * One click resets all four cost bars, not just the one that was tapped.
     */
    @Override
    public void onClick(View v) {
        activity.highSpeedFeeBar.reset();
        activity.bridgeFeeBar.reset();
        activity.stopFeeBar.reset();
        activity.otherFeeBar.reset();
    }
}
