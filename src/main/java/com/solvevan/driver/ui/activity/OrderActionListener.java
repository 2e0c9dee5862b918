/*
 * Click handler for the action button of one line order. It picks the trip step from the status
 * captured when the listener was built. Statuses 200, 300 and 500 lead to a confirm dialog, or to
 * the order popup in one case of 200. Statuses 400 and 600 only show a toast, and any other value
 * does nothing.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.R;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class OrderActionListener implements View.OnClickListener{

    final PCOrderListDetailActivity.OrderAdapter holder;

    /**
     * Snapshot of the order status taken at bind time; the order's current status is not read
     * again on click.
     */
    private final int status;

    private final LineOrder order;

    OrderActionListener(PCOrderListDetailActivity.OrderAdapter hol, int st, LineOrder ord) {
        holder=hol;
        status=st;
        order=ord;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps reported by AppUtils.isRepeatedCall are ignored.
        if (!AppUtils.isRepeatedCall()) {
            if (status == 200) {
                // With a driver add fee on this order the reach-start step goes straight to a confirm
                // dialog. Otherwise the order popup is shown instead.
                if (order.getLineOrderPrice().getDriverAddFee() != null) {
                    holder.activity.showConfirmDialog(ApiConstants.URL_LINE_REACH_START, R.string.confirm_reach_start_address_dialog, order.getLineOrderId().intValue());
                } else {
                    holder.activity.showOrderPopup(order);
                }
            } else if (status == 300) {
                // Each confirm dialog receives the endpoint to call, the prompt text and the order
                // id narrowed to int.
                holder.activity.showConfirmDialog(ApiConstants.URL_LINE_ON_CAR, R.string.confirm_geton_bc_dialog, order.getLineOrderId().intValue());
            } else if (status == 400) {
                ToastUtils.show(holder.activity, "乘客已经上车,请前往目的地");
            } else if (status == 500) {
                holder.activity.showConfirmDialog(ApiConstants.URL_LINE_GET_OFF, R.string.confirm_reach_end_address_dialog, order.getLineOrderId().intValue());
            } else if (status == 600) {
                ToastUtils.show(holder.activity, "已经到达目的地,行程结束");
            }
        }
    }
}
