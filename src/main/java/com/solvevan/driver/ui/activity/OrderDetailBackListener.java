/*
 * Finishes OrderDetailActivity when the attached back view is clicked, closing the order detail
 * screen.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {
    final OrderDetailActivity orderDetailActivity;

    OrderDetailBackListener(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        orderDetailActivity.finish();
    }
}
