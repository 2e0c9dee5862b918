package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 取消原因的单选按钮选择监听器
 */
class ReasonRadioListener implements RadioGroup.OnCheckedChangeListener {
	final JCOrderDetailActivity activity;
	private final RadioButton firstRadio;
	private final EditText otherText;
	private final RadioButton secondRadio;
	private final RadioButton thirdRadio;

	ReasonRadioListener(JCOrderDetailActivity activity, RadioButton firstRadio, EditText otherText, RadioButton secondRadio, RadioButton thirdRadio) {
		this.activity = activity;
		this.firstRadio = firstRadio;
		this.otherText = otherText;
		this.secondRadio = secondRadio;
		this.thirdRadio = thirdRadio;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The typed text is read later when the cancel button is clicked.
		if (firstRadio.getId() == checkedId) {
			otherText.setVisibility(View.VISIBLE);
		} else if (secondRadio.getId() == checkedId) {
			otherText.setVisibility(View.GONE);
			activity.lastDisplayText = secondRadio.getText().toString() + "";
		} else if (thirdRadio.getId() == checkedId) {
			otherText.setVisibility(View.GONE);
			activity.lastDisplayText = thirdRadio.getText().toString() + "";
		}
	}
}
