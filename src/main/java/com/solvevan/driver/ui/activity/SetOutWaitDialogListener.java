/*
 * Handles the set-out dialog shown when booked seats fall short of the driver's seat count,
 * reaching the activity through SetOutClickListener.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * Confirming sets out despite empty seats; cancelling only closes confirmDialog.
 */
class SetOutWaitDialogListener implements ConfirmDialogListener
{
    final SetOutClickListener parent;


    SetOutWaitDialogListener(SetOutClickListener parent)
    {
        this.parent = parent;
    }


    @Override
    public void onConfirm()
    {
        // This leads to the same requestCurrentOrder call made when all seats are booked.
        parent.activity.requestCurrentOrder();
    }


    @Override
    public void onCancel()
    {
        parent.activity.confirmDialog.dismiss();
    }
}
