/*
 * Closes the contacts screen when the bound view is clicked.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class ContactsCloseListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsCloseListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
