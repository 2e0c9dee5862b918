/*
 * Confirming hands the chosen contact's driver id and the selected order's line order id to
 * changeDriver; cancelling only dismisses activity.confirmDialog.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

class ReassignConfirmListener implements ConfirmDialogListener
{
    final PCOrderListDetailActivity activity;
    private final DriverContacts contacts;


    ReassignConfirmListener(PCOrderListDetailActivity activity, DriverContacts contacts)
    {
        this.activity = activity;
        this.contacts = contacts;
    }


    @Override
    public void onConfirm()
    {
        // selectedOrder is the one recorded by the last long press in OrderItemLongClickListener.
        activity.changeDriver(contacts.getDriverId(), activity.selectedOrder.getLineOrderId());
    }


    @Override
    public void onCancel()
    {
        activity.confirmDialog.dismiss();
    }
}
