/*
 * On click, asks OrderDetailActivity to confirm cancelling the order, passing the cancel URL along
 * with the prompt text.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.R;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;

class OrderCancelClickListener implements View.OnClickListener {
    final OrderDetailActivity orderDetailActivity;

    OrderCancelClickListener(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Returns early when AppUtils.isRepeatedCall reports true, so such clicks open no dialog.
        if (AppUtils.isRepeatedCall()) {
            return;
        }

        String url = ApiConstants.URL_PINCHE_CANCEL;
        orderDetailActivity.showConfirmDialog(url, R.string.confirm_cancel_dialog);
    }
}
