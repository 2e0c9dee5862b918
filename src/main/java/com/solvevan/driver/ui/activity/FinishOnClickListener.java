/*
 * Click handler that closes PCOrderListDetailActivity by calling finish on it.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final PCOrderListDetailActivity activity;

    FinishOnClickListener(PCOrderListDetailActivity act) {
        activity =act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
