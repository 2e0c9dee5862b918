/*
 * Dismisses activity.popupWindow on any click of the view it is attached to, ignoring which view
 * was tapped.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
    final PCOrderListDetailActivity activity;


    DismissDialogClickListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {
        activity.popupWindow.dismiss();
    }
}
