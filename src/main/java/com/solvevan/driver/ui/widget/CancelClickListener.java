/*
 * Handles ConfirmDialog's cancel button: calls the listener's onCancel if one is set, then
 * dismisses the dialog if it is still showing.
 */
package com.solvevan.driver.ui.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onCancel();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
