/*
 * On a long press of an order row, records that order as activity.selectedOrder and, for statuses
 * up to 400, shows a choice dialog built from activity.dialogItems whose handler reads that same
 * selection.
 */
package com.solvevan.driver.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final PCOrderListDetailActivity activity;


    OrderItemLongClickListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the list has a header row, so positions are shifted by one
        activity.selectedOrder = activity.orderAdapter.getOrder(position - 1);

        if (activity.selectedOrder.getStatus() <= 400)
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle("请选择");
            dialogBuilder.setItems(activity.dialogItems, new OrderItemMenuClickListener(this));
            dialogBuilder.show();
        }

        // Returning false reports the long press as not consumed.
        return false;
    }
}
