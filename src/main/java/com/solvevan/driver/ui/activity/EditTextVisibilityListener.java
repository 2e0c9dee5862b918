/*
 * Shows the given text field while its check box is checked and removes it from the layout when
 * unchecked; GONE rather than INVISIBLE means the hidden field takes no space.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

class EditTextVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final BCOrderDetailActivity activity;

    private final EditText editText;

    EditTextVisibilityListener(BCOrderDetailActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            editText.setVisibility(View.VISIBLE);
        else
            editText.setVisibility(View.GONE);
    }
}
