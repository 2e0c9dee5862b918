/*
 * Applies adjustPrice in mode 0 to the whole-number amount typed on BCOrderDetailActivity and
 * writes it back, capped at 9999 with a toast.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

class ServiceFeeIncreaseClickListener implements View.OnClickListener {
    final BCOrderDetailActivity bcOrderDetailActivity;

    ServiceFeeIncreaseClickListener(BCOrderDetailActivity bcOrderDetailActivity) {
        this.bcOrderDetailActivity = bcOrderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Decimal input such as "12.5" fails Integer.parseInt and so also starts from 0.
        int price = 0;
        try {
            // Empty or non-numeric input counts as 0.
            price = Integer.parseInt(bcOrderDetailActivity.amountInput.getText().toString());
        } catch (Exception ex) {
        }

        // This adjustPrice overload returns an int, so the field never shows a decimal part,
        // unlike the double-based listeners.
        price = bcOrderDetailActivity.adjustPrice(price, 0);

        // Caps the price at 9999 with a toast, e.g. 12000 becomes 9999. The toast also shows at
        // exactly 9999.
        if (price >= 9999) {
            price = 9999;
            ToastUtils.showToastLong(bcOrderDetailActivity, "订单金额最大9999元");
        }
        bcOrderDetailActivity.amountInput.setText(price + "");
    }
}
