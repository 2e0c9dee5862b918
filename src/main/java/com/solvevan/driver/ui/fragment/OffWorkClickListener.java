/*
 * Asks the driver to confirm ending work. A click builds a ConfirmDialog with the off-work message
 * and two button labels, then shows it.
 */
package com.solvevan.driver.ui.fragment;

import android.view.View;

import com.solvevan.driver.R;
import com.solvevan.driver.ui.widget.ConfirmDialog;

class OffWorkClickListener implements View.OnClickListener
{

    final HomeFragment parent;

    OffWorkClickListener(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        // The dialog is stored on the fragment so OffWorkDialogListener can dismiss it through
        // parent.parent.
        parent.confirmDialog = new ConfirmDialog(parent.getActivity(), R.style.confirmDialog,
                R.string.confirm_offwork_dialog, true, new OffWorkDialogListener(this),
                "继续听单", "确认收车");
        parent.confirmDialog.show();
    }


}
