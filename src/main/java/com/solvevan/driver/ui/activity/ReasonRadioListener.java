/*
 * Tracks the chosen cancel reason. Picking one of the two preset radios hides the free-text field
 * and stores that radio's label in activity.cancelReason. Picking the other radio shows the field
 * and leaves cancelReason unchanged, because CancelReasonClickListener reads the typed text in
 * that case.
 */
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
	private final RadioButton otherRadio;
	private final EditText otherText;
	private final RadioButton firstRadio;
	private final RadioButton secondRadio;

	ReasonRadioListener(JCOrderDetailActivity activity, RadioButton otherRadio, EditText otherText, RadioButton firstRadio, RadioButton secondRadio) {
		this.activity = activity;
		this.otherRadio = otherRadio;
		this.otherText = otherText;
		this.firstRadio = firstRadio;
		this.secondRadio = secondRadio;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, such as -1 when the group is cleared, changes nothing.
		if (otherRadio.getId() == checkedId) {
			otherText.setVisibility(View.VISIBLE);
		} else if (firstRadio.getId() == checkedId) {
			otherText.setVisibility(View.GONE);
			activity.cancelReason = firstRadio.getText().toString() + "";
		} else if (secondRadio.getId() == checkedId) {
			otherText.setVisibility(View.GONE);
			activity.cancelReason = secondRadio.getText().toString() + "";
		}
	}
}
