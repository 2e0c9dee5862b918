/*
 * Applies adjustPrice in mode 1 to the price typed on JCOrderDetailActivity and writes the result
 * back, never showing less than minPriceLimit.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.util.ToastUtils;

/**
 * 价格调整按钮点击监听器，金额不低于最低服务价
 */
class FeeMinusClickListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	
	FeeMinusClickListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Empty or non-numeric text leaves fee at 0, so adjustPrice starts from zero.
		double fee = 0;
		try {
			fee = Double.parseDouble(activity.priceEditText.getText().toString());
		} catch (Exception e) {}
		fee = activity.adjustPrice(fee, 1);
		// A result equal to the minimum is treated as too low and replaced by the minimum.
		if (fee > activity.minPriceLimit) {
			// fee + "" prints a double, so 55 is shown as "55.0".
			activity.priceEditText.setText(fee + "");
		} else {
			ToastUtils.showLong(activity, "不能小于最低服务价");
			activity.priceEditText.setText(activity.minPriceLimit + "");
		}
	}
}
