package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * Confirming goes ahead with set-out; cancelling only closes changeDriverDialog.
 */
class SetOutAddFeeDialogListener implements ConfirmDialogListener
{
    final SetOutClickListener activity;


    SetOutAddFeeDialogListener(SetOutClickListener activity)
    {
        this.activity = activity;
    }


    @Override
    public void onConfirm()
    {
        activity.activity.requestCurrentOrder();
    }


    @Override
    public void onCancel()
    {
        activity.activity.changeDriverDialog.dismiss();
    }
}
