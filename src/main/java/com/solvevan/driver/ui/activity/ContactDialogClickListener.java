/*
 * Handles a choice in the contact action dialog. Item 0 starts a phone call to the contact's
 * number, and any other item opens an SMS composer addressed to it. Both are launched from the
 * contacts activity reached through the item listener.
 */
package com.solvevan.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solvevan.driver.entity.DriverContacts;

class ContactDialogClickListener implements DialogInterface.OnClickListener {
	final ContactsItemClickListener itemClickListener;
	private final DriverContacts contact;

	ContactDialogClickListener(ContactsItemClickListener itemClickListener, DriverContacts contact) {
		this.itemClickListener = itemClickListener;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index other than 0 falls to the SMS branch.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + contact.getTel()));
			itemClickListener.activity.startActivity(intent);
		} else {
			Uri uri = Uri.parse("smsto:" + contact.getTel());
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			itemClickListener.activity.startActivity(sendIntent);
		}
	}
}
