/*
 * Acts on the menu choice for activity.selectedOrder. Index 0 opens ContactsActivity for the
 * order's line and waits for a result under request code 0; any other index asks for cancel limits
 * on the order.
 */
package com.solvevan.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OrderItemMenuClickListener implements DialogInterface.OnClickListener
{
    final OrderItemLongClickListener parent;


    OrderItemMenuClickListener(OrderItemLongClickListener parent)
    {
        this.parent = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            Intent intent = new Intent(parent.activity, ContactsActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("lineId", parent.activity.selectedOrder.getLineId());
            parent.activity.startActivityForResult(intent, 0);
        }
        else
        {
            parent.activity.requestCancelLimits(parent.activity.selectedOrder.getLineOrderId());
        }
    }
}
