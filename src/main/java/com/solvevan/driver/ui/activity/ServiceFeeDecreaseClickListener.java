/*
 * Steps the amount in BCOrderDetailActivity's amountInput with adjustPrice mode 1; when the result
 * is not above minPriceLimit, it shows a tip and sets the limit instead.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

class ServiceFeeDecreaseClickListener implements View.OnClickListener {
    final BCOrderDetailActivity activity;
    ServiceFeeDecreaseClickListener(BCOrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Unlike the fare buttons on the line-order screen, an unparseable entry starts from 0
        // rather than from a service fee.
        int fee, f = 0;
        try {
            f = Integer.parseInt(activity.amountInput.getText().toString());
        } catch (Exception e) {
            // not a number: keep 0
        }
        fee = activity.adjustPrice(f,1);
        if (fee > activity.minPriceLimit) {
            activity.amountInput.setText(fee + "");
        } else {
            ToastUtils.showTip(activity, "不能小于最低服务价");
            activity.amountInput.setText(activity.minPriceLimit+"");
        }
    }
}
