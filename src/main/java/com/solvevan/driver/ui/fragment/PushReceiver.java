/*
 * Reacts to push broadcasts for HomeFragment. The neworder and pinche.assign actions reload the
 * current tab by calling switchTab with currentTab. The cash action refreshes the message icon.
 * Any other action is ignored.
 */
package com.solvevan.driver.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushReceiver extends BroadcastReceiver
{

    final HomeFragment parent;

    PushReceiver(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("com.solvevan.push.neworder.broadcast")
                || action.equals("com.solvevan.push.pinche.assign.broadcast"))
        {
            parent.switchTab(parent.currentTab);
        }
        else if (action.equals("com.solvevan.push.cash.broadcast"))
        {
            parent.updateMsgIcon();
        }
    }


}
