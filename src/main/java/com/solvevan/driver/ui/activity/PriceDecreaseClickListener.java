/*
 * Steps the fare in priceEdit with adjustPrice mode 1, starting from serviceFee when the box is
 * not a number, and never leaves a value at or below minPriceLimit.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

class PriceDecreaseClickListener implements View.OnClickListener
{
    final PCOrderListDetailActivity activity;


    PriceDecreaseClickListener(PCOrderListDetailActivity activity)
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
        fee = activity.adjustPrice(f, 1);
        // Only a result strictly above minPriceLimit is kept; for example, with a limit of 30, a
        // result of 30 shows the tip and the box is set to 30.
        if (fee > activity.minPriceLimit)
        {
            activity.priceEdit.setText(fee + "");
        }
        else
        {
            ToastUtils.showTip(activity, "不能小于最低价格");
            activity.priceEdit.setText(activity.minPriceLimit + "");
        }
    }
}
