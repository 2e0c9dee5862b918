/*
 * Routes splash screen messages. Message 1 runs the network check, 2 moves to the next page, and 3
 * opens LoginActivity and finishes the splash screen. Other values are ignored.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler{

    final SplashActivity activity;

    SplashHandler(SplashActivity act) {
        super();
        activity=act;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 1:
                activity.checkNetwork();
                break;
            case 2:
                activity.gotoNextPage();
                break;
            case 3:
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                // Finishing removes the splash screen from the back stack, so pressing back from
                // login does not return to it.
                activity.finish();
                break;
        }
    }
}
