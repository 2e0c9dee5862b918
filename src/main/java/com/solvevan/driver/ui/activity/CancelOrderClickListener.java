/*
 * Sends the cancel request for one order when the cancel button is tapped, taking the reason from
 * the free-text box when the "other" radio is checked, or else from activity.cancelReason as set
 * by CancelReasonCheckListener.
 */
package com.solvevan.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solvevan.driver.util.ToastUtils;

class CancelOrderClickListener implements View.OnClickListener
{
    final PCOrderListDetailActivity activity;
    private final RadioButton otherRadio;
    private final EditText reasonText;
    private final int orderId;


    CancelOrderClickListener(PCOrderListDetailActivity activity, RadioButton otherRadio, EditText reasonText, int orderId)
    {
        this.activity = activity;
        this.otherRadio = otherRadio;
        this.reasonText = reasonText;
        this.orderId = orderId;
    }


    @Override
    public void onClick(View v)
    {
        // Typed text is read only at click time, because the radio listener never copies it into
        // cancelReason.
        if (otherRadio.isChecked())
        {
            if (TextUtils.isEmpty(reasonText.getText()))
            {
                ToastUtils.showTip(activity, "请输入取消原因!");
                // Returning here skips cancelOrder, so an empty box never sends a request.
                return;
            }
            activity.cancelReason = "" + reasonText.getText().toString();
        }
        // With no reason chosen, whatever activity.cancelReason holds at this point is sent.
        activity.cancelOrder(orderId, activity.cancelReason);
    }
}
