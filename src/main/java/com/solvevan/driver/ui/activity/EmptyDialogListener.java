/*
 * Gives a confirm dialog a listener whose confirm and cancel both do nothing, for prompts that
 * need no follow-up action.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.ui.widget.ConfirmDialog.ConfirmDialogListener;

/**
 * 提示信息确认和取消空的监听器
 */
class EmptyDialogListener implements ConfirmDialogListener {
	final JCOrderDetailActivity activity;
	
	EmptyDialogListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// NOOP - 空操作
	}
	
	@Override
	public void onCancel() {
		// NOOP - 空操作
	}
}
