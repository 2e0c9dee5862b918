/*
 * On the keyboard's Done action for the price field, hides the keyboard and enforces
 * activity.minPriceLimit. A value at or below the limit is replaced by the limit, and a long toast
 * states it. Returning true marks the action handled; other actions return false for default
 * handling.
 */
package com.solvevan.driver.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solvevan.driver.util.ToastUtils;

/**
 * 输入面板点击按钮监听器
 */
class EditorDoneListener implements TextView.OnEditorActionListener {
	final JCOrderDetailActivity activity;
	
	EditorDoneListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(activity.priceEditText.getWindowToken(), 0);   
			// Empty or non-numeric text leaves price at 0, so it falls to the minimum below.
			double price = 0;
			try {
				price = Double.parseDouble(activity.priceEditText.getText().toString());
			} catch (Exception e) {}
			// Equality also resets: with a limit of 100, typing 100 or 99.5 both end with the
			// field showing the limit.
			if (price <= activity.minPriceLimit) {
				activity.priceEditText.setText(activity.minPriceLimit + "");
				String tipContent = "最小金额" + activity.minPriceLimit + "元";
				ToastUtils.showLong(activity, tipContent);
			}
			return true;
		}
		return false;
	}
}
