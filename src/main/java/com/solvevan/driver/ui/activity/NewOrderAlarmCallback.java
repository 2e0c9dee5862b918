/*
 * Receives the rush result for NewOrderAlarmActivity. A true result and a false result both finish
 * the activity, so the alarm screen closes whatever the outcome.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.manager.OrderRushManager;

class NewOrderAlarmCallback implements OrderRushManager.RushResultListener {
    final NewOrderAlarmActivity newOrderAlarmActivity;

    NewOrderAlarmCallback(NewOrderAlarmActivity newOrderAlarmActivity) {
        this.newOrderAlarmActivity = newOrderAlarmActivity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            newOrderAlarmActivity.finish();

        } else {
            newOrderAlarmActivity.finish();
        }
    }
}
