package com.solvevan.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Item index 0 opens contacts for the selected line; any other index requests cancel limits.
 */
class OrderItemMenuClickListener implements DialogInterface.OnClickListener
{
    final OrderItemLongClickListener activity;


    OrderItemMenuClickListener(OrderItemLongClickListener activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            Intent intent = new Intent(activity.activity, ContactsActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("lineId", activity.activity.selectedOrder.getLineId());
            // The screen receives the pick in onActivityResult with request code 0.
            activity.activity.startActivityForResult(intent, 0);
        }
        else
        {
            // Depends on dialogItems listing only two entries, with contacts first.
            activity.activity.requestCancelLimits(activity.activity.selectedOrder.getLineOrderId());
        }
    }
}
