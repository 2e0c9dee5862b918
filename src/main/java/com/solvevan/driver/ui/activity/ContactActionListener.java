/*
 * Answers the reassign confirmation for one chosen contact: confirming calls activity.changeDriver
 * with that contact's driver id and the current order id, while cancelling dismisses
 * activity.dialog.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * 联系人操作行为监听器
 */
class ContactActionListener implements ConfirmDialogListener {
	final JCOrderDetailActivity activity;
	private final DriverContacts contacts;
	
	ContactActionListener(JCOrderDetailActivity activity,DriverContacts contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void onConfirm() {
		activity.changeDriver(contacts.getDriverId(), activity.order.getId());
	}

	@Override
	public void onCancel() {
		activity.dialog.dismiss();
	}
}
