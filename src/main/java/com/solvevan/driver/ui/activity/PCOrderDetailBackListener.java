/*
 * Finishes PCOrderDetailMapActivity when the attached back view is clicked, closing the order map
 * screen.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class PCOrderDetailBackListener implements View.OnClickListener {
    final PCOrderDetailMapActivity pcOrderDetailMapActivity;

    PCOrderDetailBackListener(PCOrderDetailMapActivity pcOrderDetailMapActivity) {
        this.pcOrderDetailMapActivity = pcOrderDetailMapActivity;
    }

    @Override
    public void onClick(View v) {
        pcOrderDetailMapActivity.finish();
    }
}
