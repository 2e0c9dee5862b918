/*
 * Click handler for one row of PCOrderListDetailActivity's order list. It reaches the activity
 * through the OrderAdapter's activity field.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.entity.LineOrder;

/**
 * Opens the popup for the order bound when the row's listener was built.
 */
class RaisePriceClickListener implements View.OnClickListener {

    final PCOrderListDetailActivity.OrderAdapter holder;

    /**
     * Captured per listener, so every row needs its own instance to open the right order.
     */
    private final LineOrder order;

    RaisePriceClickListener(PCOrderListDetailActivity.OrderAdapter hol, LineOrder ord) {
        holder=hol;
        order=ord;
    }

    @Override
    public void onClick(View v) {
        holder.activity.showOrderPopup(order);
    }
}
