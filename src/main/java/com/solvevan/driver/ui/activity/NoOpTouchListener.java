/*
 * Returns false from every touch so the event is never consumed and reaches the view's normal
 * handling; the annotation silences lint's performClick warning for it.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 不拦截触摸事件的监听器
 */
class NoOpTouchListener implements View.OnTouchListener {
	final JCOrderDetailActivity activity;
	
	NoOpTouchListener(JCOrderDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
