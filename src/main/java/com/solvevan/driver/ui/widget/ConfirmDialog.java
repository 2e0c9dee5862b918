/*
 * Confirmation dialog with a message, an optional title, an OK button and a cancel button. The
 * constructors only store text, resource ids and the listener. The views are looked up and filled
 * in onCreate, which the platform calls when the dialog is first shown. Button clicks go to
 * OkClickListener and CancelClickListener, which read the package-visible listener field, call it
 * and then dismiss the dialog.
 */
package com.solvevan.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevan.driver.R;

public class ConfirmDialog extends Dialog {

	private LinearLayout bottomLayout;
	private Button okButton;
	private Button cancelButton;
	private TextView tipTextView;
	/**
	 * Unboxed in initViews, so it must not be null; false hides the cancel button.
	 */
	private Boolean cancelable;
	/**
	 * Package-visible so the two click listeners can call it; when it is null, clicks only
	 * dismiss.
	 */
	ConfirmDialogListener listener;
	private int tipResId;
	private String tipText;
	private String titleText;
	private TextView titleTextView;
	/**
	 * An empty or null value leaves the button text from the layout.
	 */
	private String okText = "";
	private String cancelText = "";
	
	public ConfirmDialog(Context context,String tipText, Boolean cancelable,
			ConfirmDialogListener listener) {
		super(context, R.style.confirmDialog);
		// Only the two constructors that use R.style.confirmDialog call setCancelable; the others
		// leave back-press dismissal at the Dialog default.
		setCancelable(cancelable);
		this.tipText = tipText;
		this.cancelable = cancelable;
		this.listener = listener;
	}

	
	public ConfirmDialog(Context context,String titleText,String tipText, Boolean cancelable,
			ConfirmDialogListener listener) {
		super(context, R.style.confirmDialog);
		setCancelable(cancelable);
		this.titleText = titleText;
		this.tipText = tipText;
		this.cancelable = cancelable;
		this.listener = listener;
	}
	
	public ConfirmDialog(Context context,int dialogStyleResId,int tipResId, Boolean cancelable,
			ConfirmDialogListener listener) {
		super(context,dialogStyleResId);
		this.tipResId = tipResId;
		this.cancelable = cancelable;
		this.listener = listener;
	}
	
	public ConfirmDialog(Context context,int dialogStyleResId,int tipResId, Boolean cancelable,
			ConfirmDialogListener listener,String okText,String cancelText) {
		super(context,dialogStyleResId);
		this.tipResId = tipResId;
		this.cancelable = cancelable;
		this.listener = listener;
		this.okText = okText;
		this.cancelText = cancelText;
	}
	
	public ConfirmDialog(Context context,int dialogStyleResId, String tipText, Boolean cancelable,
			ConfirmDialogListener listener,String okText,String cancelText) {
		super(context,dialogStyleResId);
		this.tipText = tipText;
		this.cancelable = cancelable;
		this.listener = listener;
		this.okText = okText;
		this.cancelText = cancelText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm_close);
		initViews();
	}

	private void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_confirm);
		okButton = (Button) bottomLayout.findViewById(R.id.ok_button);
		cancelButton = (Button) bottomLayout.findViewById(R.id.cancel_button);
		tipTextView = (TextView) findViewById(R.id.tip_message);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		
		if(titleText != null)
			titleTextView.setText(titleText);
		
		
		// Text takes priority; the resource id is used only when no text was given, as in the two
		// constructors that take tipResId.
		if(tipText != null){
			tipTextView.setText(tipText);
		}else {
			tipTextView.setText(tipResId);
		}
		if (!cancelable) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
		}
		
		if(okText != null && !"".equals(okText)){
			okButton.setText(okText);
		}
		
		if(cancelText != null && !"".equals(cancelText)){
			cancelButton.setText(cancelText);
		}
		
		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	public interface ConfirmDialogListener {
		void onConfirm();

		void onCancel();
	}
}
