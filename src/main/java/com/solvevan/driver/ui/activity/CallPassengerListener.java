/*
 * Click handler for one line order's call button: it dials that order's passenger phone number and
 * uses the adapter's activity as the context for the dial.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.util.AppUtils;

class CallPassengerListener implements View.OnClickListener{

    final PCOrderListDetailActivity.OrderAdapter holder;

    private final LineOrder order;

    CallPassengerListener(PCOrderListDetailActivity.OrderAdapter hol, LineOrder ord) {
        holder=hol;
        order=ord;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dialPhone(order.getPassengerTel(), holder.activity);
    }
}
