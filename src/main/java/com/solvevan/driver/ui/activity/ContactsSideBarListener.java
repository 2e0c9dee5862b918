/*
 * Scrolls the contacts list to the section for the first letter chosen on the side bar. A position
 * of -1 means no such section, and any exception, such as one from an empty selection, is ignored.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.SideBar;

class ContactsSideBarListener implements SideBar.OnSectionSelectedListener {
	final ContactsActivity activity;

	ContactsSideBarListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSectionSelected(String selection) {
		try {
			int position = activity.contactsAdapter.getPositionForSection(selection.charAt(0));
			if (position != -1) {
				activity.contactListView.setSelection(position);
			}
		} catch (Exception e) {
		}
	}
}
