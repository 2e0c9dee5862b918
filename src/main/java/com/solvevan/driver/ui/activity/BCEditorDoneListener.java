/*
 * Enforces the minimum amount when the Done key is pressed on the BC detail screen's amount field.
 * It hides the keyboard and parses the text as a whole number. If the value is not above
 * activity.minPriceLimit, it writes the limit back and shows it in a long toast.
 */
package com.solvevan.driver.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solvevan.driver.util.ToastUtils;

/**
 * 加价金额输入完成点击键盘Done按钮监听器
 */
class BCEditorDoneListener implements TextView.OnEditorActionListener {
	final BCOrderDetailActivity activity;
	
	BCEditorDoneListener(BCOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(activity.amountInput.getWindowToken(), 0);   
			int price = 0;
			try {
				// Only integers parse, so text like 12.5 or an empty field leaves price at 0 and
				// is reset to the minimum.
				price = Integer.parseInt(activity.amountInput.getText().toString());
			} catch (Exception e) {}
			if (price <= activity.minPriceLimit) {
				activity.amountInput.setText(activity.minPriceLimit + "");
				String tipContent = "最小金额" + activity.minPriceLimit + "元";
				ToastUtils.showLong(activity, tipContent);
			}
			return true; // 已经处理了，其它地方就无须处理了
		}
		return false;
	}
}
