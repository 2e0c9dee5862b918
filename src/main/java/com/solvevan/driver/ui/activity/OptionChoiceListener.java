/*
 * Acts on the item picked in the options dialog built by ShowOptionsClickListener. Index 0 opens
 * ContactsActivity for reassignment, and any other index calls activity.requestCancelLimits for
 * the order. The item order in activity.orderActionItems must match these indexes.
 */
package com.solvevan.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 各个操作项点击监听器
 */
class OptionChoiceListener implements DialogInterface.OnClickListener {
	final ShowOptionsClickListener parent;
	
	OptionChoiceListener(ShowOptionsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 改派
		if (which == 0) {
			Intent intent = new Intent(parent.activity, ContactsActivity.class);
			intent.putExtra("type", 1); // 改派
			intent.putExtra("airdromeId", parent.activity.order.getAirdromeId());
			parent.activity.startActivityForResult(intent, 0);
		} else {
			// 取消订单
			parent.activity.requestCancelLimits(parent.activity.order.getId());
		}
	}
}
