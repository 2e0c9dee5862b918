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
        activity.costBarItem1.reset();
        activity.costBarItem2.reset();
        activity.costBarItem3.reset();
        activity.costBarItem4.reset();
    }
}
