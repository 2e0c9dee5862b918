/*
 * Receives Baidu navigation engine initialisation events for one activity. A failed init shows a
 * short toast. A non-zero auth status records a message on the shared AppUtils instance and posts
 * an AuthFailureNotifier to the UI thread. Start and success need no action.
 */
package com.solvevan.driver.util;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class NaviInitCallback implements BaiduNaviManager.NaviInitListener {
    final AppUtils stateHolder;
    private final Activity activity;

    NaviInitCallback(AppUtils stateHolder, Activity activity) {
        this.stateHolder = stateHolder;
        this.activity = activity;
    }

    @Override // com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener
    public void initSuccess() {
    }

    @Override // com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener
    public void initStart() {
    }

    @Override // com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener
    public void initFailed() {
        Toast.makeText(activity, "\u767e\u5ea6\u5bfc\u822a\u5f15\u64ce\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }

    @Override // com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener
    public void onAuthResult(int status, String message) {
        if (status != 0) {
            stateHolder.authFailureMessage = "key\u6821\u9a8c\u5931\u8d25, " + message;
            // The message is stored before posting, so it is already set when the runnable runs;
            // runOnUiThread moves the UI work onto the main thread whichever thread the SDK calls
            // back on.
            activity.runOnUiThread(new AuthFailureNotifier(this, activity));
        }
    }
}
