/*
 * Reacts to a tap in the contacts list. In pick modes it hands the tapped contact back to the
 * caller; otherwise it offers call or SMS actions in a dialog.
 */
package com.solvevan.driver.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.entity.DriverContacts;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;

	ContactsItemClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		DriverContacts contacts = (DriverContacts) activity.contactsAdapter.getItem(position);

		// Type 0 or 1 returns the contact under the "contacts" extra with RESULT_OK and closes the
		// list. Every other type shows the action dialog titled with the name and number.
		if (activity.type == 0 || activity.type == 1) {
			Intent intent = new Intent();
			intent.putExtra("contacts", contacts);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(contacts.getRealName() + "-" + contacts.getTel());
			builder.setItems(activity.callOptions, new ContactDialogClickListener(this, contacts));
			builder.show();
		}
	}
}
