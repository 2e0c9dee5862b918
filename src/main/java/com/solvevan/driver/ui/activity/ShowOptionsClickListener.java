/*
 * Opens a selection dialog for the current order, listing activity.orderActionItems, with
 * OptionChoiceListener acting on the pick.
 */
package com.solvevan.driver.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solvevan.driver.util.AppUtils;

/**
 * 显示更多操作监听器
 */
class ShowOptionsClickListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	
	ShowOptionsClickListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 最终订单状态，不再提供取消操作
		if (AppUtils.isRepeatedCall() || activity.order.getStatus() > 400) {
			return;
		}
		// 弹出操作选择框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请选择");
		builder.setItems(activity.orderActionItems, new OptionChoiceListener(this));

		builder.show();
	}
}
