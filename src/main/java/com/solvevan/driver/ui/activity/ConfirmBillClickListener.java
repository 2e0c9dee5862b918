package com.solvevan.driver.ui.activity;

import android.view.View;

class ConfirmBillClickListener implements View.OnClickListener {

    final ConfirmBillActivity activity;

    ConfirmBillClickListener(ConfirmBillActivity activity) {
        this.activity = activity;
    }

    /**
     * One click notifies all four cost bars, not just the one that was tapped.
     */
    @Override
    public void onClick(View v) {
        activity.costBarItem1.notifyClick();
        activity.costBarItem2.notifyClick();
        activity.costBarItem3.notifyClick();
        activity.costBarItem4.notifyClick();
    }
}
