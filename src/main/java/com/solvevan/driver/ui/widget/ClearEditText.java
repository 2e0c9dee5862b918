/*
 * EditText that shows a clear icon as its right compound drawable while it has text, and empties
 * itself when the icon is tapped. It registers itself as its own focus and text listener, so icon
 * visibility follows both focus and edits. It also offers a shake animation.
 */
package com.solvevan.driver.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.solvevan.driver.R;

/**
 * 带清空按键的文本框
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	private Drawable clearDrawable;//删除图标

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Index 2 is the right drawable; one set in XML is reused, otherwise a default resource is
		// loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is null while the icon is hidden, so touches then pass straight on.
		if (getCompoundDrawables()[2] != null) {
			// True on finger lift inside the strip just left of the right padding; for example,
			// width 300, padding 10 and icon 40 give 250 < x < 290.
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP && event.getX() > (getWidth()
					- getPaddingRight() - clearDrawable.getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				// Clearing fires onTextChanged with empty text, which hides the icon.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}


	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}


	/**
	 * 设置晃动动画
	 */
	public void shake() {
		this.setAnimation(createShakeAnimation(5));
	}

	public static Animation createShakeAnimation(int counts) {
		// Offsets x by up to 10 pixels each way, repeating counts times over 1000 ms; with 5
		// counts, each cycle takes 200 ms.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
