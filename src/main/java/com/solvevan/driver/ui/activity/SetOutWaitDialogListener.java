package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * Confirming sets out despite empty seats; cancelling only closes changeDriverDialog.
 */
class SetOutWaitDialogListener implements ConfirmDialogListener
{
    final SetOutClickListener activity;


    SetOutWaitDialogListener(SetOutClickListener activity)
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
