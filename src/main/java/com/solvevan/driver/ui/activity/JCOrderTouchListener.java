/*
 * Touch listener that never consumes the event: returning false lets the view handle every touch
 * as usual.
 */
package com.solvevan.driver.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class JCOrderTouchListener implements View.OnTouchListener{
	final JCOrderDetailActivity activity;
	JCOrderTouchListener(JCOrderDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
