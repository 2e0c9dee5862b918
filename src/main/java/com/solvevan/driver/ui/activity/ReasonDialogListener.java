package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * 确认对话框按钮点击事件监听器
 */
class ReasonDialogListener implements ConfirmDialogListener {
	final JCOrderDetailActivity activity;
	private final String pendingValue;
	
	ReasonDialogListener(JCOrderDetailActivity activity,String pendingValue) {
		this.activity = activity;
		this.pendingValue = pendingValue;
	}

	@Override
	public void onConfirm() {
		activity.sendPost(pendingValue);
	}

	/**
	 * Cancel only closes activity.dialog.
	 */
	@Override
	public void onCancel() {
		activity.dialog.dismiss();
	}
}
