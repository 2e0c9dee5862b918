/*
 * Handles the set-out button. Once repeated taps are filtered out and everyone is aboard, it takes
 * one of three paths: a confirm dialog when any order has a driver add-fee, a wait-or-go dialog
 * when booked seats are fewer than the driver's seat count, or requestCurrentOrder straight away.
 * Both dialogs are stored in activity.confirmDialog so their listeners can dismiss them.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.R;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class SetOutClickListener implements View.OnClickListener
{
    final PCOrderListDetailActivity activity;


    SetOutClickListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        if (!AppUtils.isRepeatedCall())
        {
            // allAboard is set by LineOrderListCallback and is true only when every order has
            // status 400 or higher.
            if (activity.allAboard)
            {
                int pNum = AppUtils.getDriverInfo(activity).getNum();
                // Driver info reporting 0 seats is treated as 4, so with 3 seats booked the wait
                // dialog still appears.
                if (pNum == 0)
                {
                    pNum = 4;
                }

                boolean isFee = false;
                for (LineOrder lo : activity.orders)
                {
                    Integer feeInt = lo.getLineOrderPrice().getDriverAddFee();
                    // A null or zero add-fee counts as none; the first order with any other value
                    // ends the search.
                    if (feeInt != null && feeInt != 0)
                    {
                        isFee = true;
                        break;
                    }
                }

                // The add-fee check comes first, so the add-fee dialog shows even when seats are
                // short.
                if (isFee)
                {
                    activity.confirmDialog = new ConfirmDialog(activity, R.style.confirmDialog,
                            R.string.confirm_setout_dialog2, true, new SetOutAddFeeDialogListener(this), "立即出发",
                            "告知乘客");
                    activity.confirmDialog.show();
                }
                else
                {
                    if (activity.bookedSeats < pNum)
                    {
                        activity.confirmDialog = new ConfirmDialog(activity, R.style.confirmDialog, R.string.confirm_setout_dialog, true,
                                new SetOutWaitDialogListener(this), "立即出发", "继续等待");
                        activity.confirmDialog.show();
                    }
                    else
                    {
                        activity.requestCurrentOrder();
                    }
                }
            }
            else
            {
                ToastUtils.showTip(activity, "还有乘客未上车");
            }
        }
    }
}
