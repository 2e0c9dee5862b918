/*
 * Handles the set-out dialog shown when any order carries a driver add-fee, reaching the activity
 * through SetOutClickListener.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * Confirming goes ahead with set-out; cancelling only closes confirmDialog.
 */
class SetOutAddFeeDialogListener implements ConfirmDialogListener
{
    final SetOutClickListener parent;


    SetOutAddFeeDialogListener(SetOutClickListener parent)
    {
        this.parent = parent;
    }


    @Override
    public void onConfirm()
    {
        // This is the same call SetOutClickListener makes directly when no dialog is needed.
        parent.activity.requestCurrentOrder();
    }


    @Override
    public void onCancel()
    {
        parent.activity.confirmDialog.dismiss();
    }
}
