/*
 * Reacts to changes in the cancel-reason radio group: the "other" choice reveals the free-text
 * box, while either fixed choice hides it and stores that radio's label text in the activity field
 * that CancelOrderClickListener later sends.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Keeps activity.cancelReason in step with the chosen cancel reason.
 */
class CancelReasonCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final PCOrderListDetailActivity activity;
    private final RadioButton otherRadio;
    private final EditText reasonText;
    private final RadioButton firstRadio;
    private final RadioButton secondRadio;


    CancelReasonCheckListener(PCOrderListDetailActivity activity, RadioButton otherRadio, EditText reasonText,
            RadioButton firstRadio, RadioButton secondRadio)
    {
        this.activity = activity;
        this.otherRadio = otherRadio;
        this.reasonText = reasonText;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Ids other than these three radios fall through every branch and change nothing.
        if (otherRadio.getId() == checkedId)
        {
            // Typed text is not copied here; CancelOrderClickListener reads it when the cancel
            // button is pressed, so cancelReason keeps its previous value until then.
            reasonText.setVisibility(View.VISIBLE);
        }
        else if (firstRadio.getId() == checkedId)
        {
            reasonText.setVisibility(View.GONE);
            activity.cancelReason = firstRadio.getText().toString() + "";
        }
        else if (secondRadio.getId() == checkedId)
        {
            reasonText.setVisibility(View.GONE);
            activity.cancelReason = secondRadio.getText().toString() + "";
        }
    }
}
