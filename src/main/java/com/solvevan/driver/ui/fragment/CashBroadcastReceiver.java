/*
 * Forwards every broadcast it receives to MoreFragment.refreshContent, ignoring the intent's
 * action and extras; which broadcasts arrive depends on where it is registered.
 */
package com.solvevan.driver.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到余额变动推送时刷新“更多”页面的消息提示
 */
class CashBroadcastReceiver extends BroadcastReceiver
{

    final MoreFragment parent;

    CashBroadcastReceiver(MoreFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        parent.refreshContent();
    }
}
