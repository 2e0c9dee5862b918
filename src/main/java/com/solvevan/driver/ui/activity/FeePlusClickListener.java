/*
 * Applies adjustPrice in mode 0 to the price typed on JCOrderDetailActivity and writes the result
 * back, capped at 9999 with a toast.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

/**
 * 价格调整按钮点击监听器，金额不超过9999元
 */
class FeePlusClickListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	
	FeePlusClickListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Empty or non-numeric text counts as 0 before adjustPrice runs.
		double fee = 0;
		try {
			fee = Double.parseDouble(activity.priceEditText.getText().toString());
		} catch (Exception e) {}
		fee = activity.adjustPrice(fee, 0);
		// At exactly 9999 the toast still shows.
		if (fee >= 9999.0) {
			ToastUtils.showLong(activity, "订单金额最大9999元");
			fee = 9999.00;
		}
		// The double is written with its decimal part, e.g. 12000.5 is capped and shown as
		// "9999.0".
		activity.priceEditText.setText(fee + "");
	}
}
