/*
 * Long-click handler that returns true, which consumes every long press so the view's default
 * long-press behaviour never runs. The stored activity is not used.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class NoLongClickListener implements View.OnLongClickListener {

    final WebViewActivity activity;

    NoLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
