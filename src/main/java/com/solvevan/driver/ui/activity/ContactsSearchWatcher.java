/*
 * Filters the contacts list on every edit of the search text. It hides the title area and passes
 * the whole current text to filterContacts; the before and after hooks do nothing.
 */
package com.solvevan.driver.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactsSearchWatcher implements TextWatcher {
	final ContactsActivity activity;

	ContactsSearchWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.titleContainer.setVisibility(View.GONE);
		activity.filterContacts(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
