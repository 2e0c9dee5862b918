/*
 * Closes the activity's popup window when the button holding this listener is clicked, without
 * submitting anything.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

/**
 * 窗口上的隐藏按钮 - 点击监听器
 */
class DismissClickListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	
	DismissClickListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
