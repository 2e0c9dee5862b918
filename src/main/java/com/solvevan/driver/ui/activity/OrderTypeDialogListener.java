/*
 * Listener for the unfinished-order confirm dialog. Confirming opens the detail screen that
 * matches the order type and passes the id under that screen's own extra key; cancelling dismisses
 * the home page's dialog.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;

import com.solvevan.driver.ui.widget.ConfirmDialog;

class OrderTypeDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final HomePageActivity activity;
	private final String orderType;
	private final int orderId;

	OrderTypeDialogListener(HomePageActivity activity, String orderType, int orderId) {
		this.activity = activity;
		this.orderType = orderType;
		this.orderId = orderId;
	}

	@Override
	public void onConfirm() {
		// An order type outside these four opens nothing. The id is sent as an int under orderId,
		// batchId, rentOrderId or airdromeOrderId.
		if (orderType.equals("KUAICHE")) {
			Intent intent = new Intent(activity,OrderDetailActivity.class); 
			intent.putExtra("orderId", orderId);
			activity.startActivity(intent);
			
		} else if (orderType.equals("PINCHE")) {
			Intent intent = new Intent(activity,PCOrderListDetailActivity.class); 
			intent.putExtra("batchId", orderId);
			activity.startActivity(intent);
			
		} else if (orderType.equals("BAOCHE")) {
			Intent intent = new Intent(activity,BCOrderDetailActivity.class); 
			intent.putExtra("rentOrderId", orderId);
			activity.startActivity(intent);
			
		} else if (orderType.equals("AIRDROME")) {
			Intent intent = new Intent(activity,JCOrderDetailActivity.class); 
			intent.putExtra("airdromeOrderId", orderId);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onCancel() {
		// Only the cancel path dismisses the dialog here.
		activity.dialog.dismiss();
	}
}
