/*
 * Drives the welcome screen countdown. Each message with what 0 shows the next tick value, replays
 * the text animation and queues another message 0 one second later.
 */
package com.solvevan.driver.ui.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{


    final WelcomeActivity activity;

    CountdownHandler(WelcomeActivity act) {
        super();
        activity=act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.timeTV.setText(activity.tickCountdown()+"");
            // This handler never stops the loop; only removing message 0 elsewhere ends it.
            activity.handler.sendEmptyMessageDelayed(0, 1000);
            activity.textAnimation.reset();
            activity.timeTV.startAnimation(activity.textAnimation);
        }
    }
}
