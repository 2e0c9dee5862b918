/*
 * Receives touches on the order list and lets each one pass: returning false tells Android the
 * event was not consumed, so scrolling and item clicks still work.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class OrderListTouchListener implements View.OnTouchListener
{
    final PCOrderListDetailActivity activity;


    OrderListTouchListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }
}
