/*
 * Reacts to broadcasts while OrderDetailActivity is open. The cancellation push shows a dialog
 * saying the passenger cancelled, and any other action is read as a price update.
 */
package com.solvevan.driver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvevan.driver.R;
import com.solvevan.driver.entity.OrderPriceNew;
import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderCancelReceiver extends BroadcastReceiver {
    final OrderDetailActivity orderDetailActivity;

    OrderCancelReceiver(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getAction must not return null, since equals is called on its result.
        if (action.equals("com.solvevan.push.kuaiche.cancle.broadcast")) {
            // The new dialog is stored in the activity's confirmDialog field, which is how
            // OrderCancelDialogListener later dismisses it.
            orderDetailActivity.confirmDialog = new ConfirmDialog(orderDetailActivity, R.style.confirmDialog,
                    R.string.confirm_passenger_cancel_order, false, new OrderCancelDialogListener(this));
            orderDetailActivity.confirmDialog.show();
        } else {
            // Any action other than the cancel one is expected to carry an OrderPriceNew under the
            // orderPrice extra.
            OrderPriceNew orderPrice = (OrderPriceNew) intent.getSerializableExtra("orderPrice");
            orderDetailActivity.showOrderPrice(orderPrice);
        }
    }
}
