/*
 * Watches an amount input and, on every text change, parses it as an integer, caps it at 9999 and
 * switches the add and subtract button backgrounds between their enabled and disabled drawables.
 * Only onTextChanged has a body; the other two callbacks are empty.
 */
package com.solvevan.driver.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvevan.driver.R;
import com.solvevan.driver.util.ToastUtils;

/**
 * 金额输入框监听器，将输入框的金额限制为不超过9999，并切换加减按钮的背景
 */
public class AmountTextWatcher implements TextWatcher {
	/**
	 * Fixed upper limit; the constructor's maxAmount argument never replaces it.
	 */
	private int maxAmount = 9999;
	private EditText amountEditText = null;
	/**
	 * Lower limit for the subtract button: at or below it, the button shows its disabled drawable.
	 */
	private int minAmount = 0;
	private ImageView subtractButton = null;
    private ImageView addButton = null;
	private Context context = null;

	
	public AmountTextWatcher(Context context, int maxAmount, EditText amountEditText,ImageView subtractButton,ImageView addButton,int minAmount) {
		// 保存上下文，用于弹出提示和获取资源；maxAmount参数不使用
		this.context = context;
		this.amountEditText = amountEditText;
		this.minAmount = minAmount;
		this.subtractButton=subtractButton;
		this.addButton =addButton;
	}


	@Override
	public void afterTextChanged(Editable s) {

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = amountEditText.getText();
		
		int amount = 0;
		// Empty, non-numeric or out-of-int-range text leaves amount at 0, so it is treated as the
		// minimum.
		try {
			amount = Integer.parseInt(amountEditText.getText().toString());
		} catch (Exception e) {
		}
		
		// Reaching the cap, not only passing it, shows the toast and disables the add button.
		if (amount >= maxAmount) {
			ToastUtils.show(context, "最大输入999元");
			addButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_add_disabled));
			
		}else{
			addButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_add));
		}
		// Only values above the cap are rewritten, so 12000 becomes "9999". Setting the text fires
		// this watcher again, which then sees 9999 and takes the disabled branch above.
		if (amount > maxAmount) {
			amountEditText.setText(maxAmount+"");
		}
		
		if(amount <= minAmount){
			subtractButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_subtract_disabled));
		}else{
			subtractButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_subtract));
		}
		
		// Re-applies the selection end as a collapsed cursor, so any selected range is dropped.
		int selEndIndex = Selection.getSelectionEnd(editable);
		Selection.setSelection(editable, selEndIndex);
	}

}
