/*
 * Returns false for every touch, so the event is never consumed and the view's normal touch
 * handling continues.
 */
package com.solvevan.driver.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class OrderDetailTouchListener implements View.OnTouchListener {

    final BCOrderDetailActivity activity;

    OrderDetailTouchListener(BCOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
