/*
 * Handles the off-work dialog's buttons. onConfirm only dismisses the dialog stored on
 * HomeFragment. onCancel requests work status 1 through changeWorkStatus, while
 * StartWorkClickListener sends 0 for the opposite request.
 */
package com.solvevan.driver.ui.fragment;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

class OffWorkDialogListener implements ConfirmDialogListener
{

    final OffWorkClickListener parent;

    OffWorkDialogListener(OffWorkClickListener offWorkClickListener)
    {
        parent = offWorkClickListener;
    }

    @Override
    public void onConfirm()
    {
        parent.parent.confirmDialog.dismiss();
    }

    @Override
    public void onCancel()
    {
        parent.parent.changeWorkStatus(1);
    }

}
