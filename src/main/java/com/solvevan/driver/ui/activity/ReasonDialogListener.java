/*
 * Confirming passes the url given at construction to activity.sendPost; cancelling dismisses
 * activity.dialog and sends nothing.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * 确认对话框按钮点击事件监听器
 */
class ReasonDialogListener implements ConfirmDialogListener {
	final JCOrderDetailActivity activity;
	private final String url;
	
	ReasonDialogListener(JCOrderDetailActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		activity.sendPost(url);
	}

	@Override
	public void onCancel() {
		activity.dialog.dismiss();
	}
}
