/*
 * Steps the fare in priceEdit with adjustPrice mode 0, starting from serviceFee when the box is
 * not a number, and caps the result at 9999.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

class PriceIncreaseClickListener implements View.OnClickListener
{
    final PCOrderListDetailActivity activity;


    PriceIncreaseClickListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        int fee, f = activity.serviceFee;
        try
        {
            f = Integer.parseInt(activity.priceEdit.getText().toString());
        }
        catch (Exception e)
        {
            // not a number: keep the service fee
        }
        fee = activity.adjustPrice(f, 0);
        // Any result of 9999 or more is written as 9999 after the tip.
        if (fee >= 9999)
        {
            ToastUtils.showTip(activity, "订单金额最大9999元");
            fee = 9999;
        }
        activity.priceEdit.setText(fee + "");
    }
}
