/*
 * Refreshes the line-order detail screen on push broadcasts. The assignment, cancellation and cash
 * actions each make PCOrderListDetailActivity recheck the pay status, and any other action is
 * ignored.
 */
package com.solvevan.driver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PCOrderListDetailReceiver extends BroadcastReceiver {
    final PCOrderListDetailActivity pcOrderListDetailActivity;

    PCOrderListDetailReceiver(PCOrderListDetailActivity pcOrderListDetailActivity) {
        this.pcOrderListDetailActivity = pcOrderListDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must not return null, since equals is called on its result.
        String action = intent.getAction();
        if (action.equals("com.solvevan.push.pinche.assign.broadcast")) {
            pcOrderListDetailActivity.checkPayStatus();
        } else if (action.equals("com.solvevan.push.pinche.cancle.broadcast")) {
            pcOrderListDetailActivity.checkPayStatus();
        } else if (action.equals("com.solvevan.push.cash.broadcast")) {
            pcOrderListDetailActivity.checkPayStatus();
        }
    }
}
