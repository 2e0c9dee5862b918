/*
 * Shows the free-text reason field while its checkbox is checked and removes it when unchecked;
 * GONE rather than INVISIBLE lets the layout close the gap the field took.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

/**
 * 加价复选框选中监听器
 */
class CheckedVisibilityListener implements OnCheckedChangeListener {
	final JCOrderDetailActivity activity;
	private final EditText editText;
	
	CheckedVisibilityListener(JCOrderDetailActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
	}
}
