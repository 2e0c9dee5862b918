/*
 * Handles ConfirmDialog's OK button: calls the listener's onConfirm if one is set, then dismisses
 * the dialog if it is still showing.
 */
package com.solvevan.driver.ui.widget;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	OkClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
