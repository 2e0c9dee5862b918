package com.solvevan.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solvevan.driver.util.ToastUtils;

/**
 * 取消原因面板主要点击事件监听器
 */
class CancelReasonClickListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	private final RadioButton otherRadio;
	private final EditText reasonText;
	private final int orderId;
	
	CancelReasonClickListener(JCOrderDetailActivity activity, RadioButton otherRadio, EditText reasonText, int orderId) {
		this.activity = activity;
		this.otherRadio = otherRadio;
		this.reasonText = reasonText;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {

		// 取消订单，填写弹框
		if (otherRadio.isChecked()) {
			// Free text is required when that radio is checked. Otherwise the label stored by the
			// radio listener is used, and with no selection cancelReason keeps whatever it
			// held.
			if (TextUtils.isEmpty(reasonText.getText())) {
				ToastUtils.showLong(activity, "请输入取消原因!");
				return;
			} else {
				activity.cancelReason = reasonText.getText().toString();
			}
		}
		activity.cancelOrder(orderId, activity.cancelReason);
	}
}
