/*
 * Runnable that ShareResultListener posts to the UI thread when a share succeeds. It shows a short
 * toast on the listener's activity.
 */
package com.solvevan.driver.ui.activity;

import android.widget.Toast;

class ShareSuccessToast implements Runnable {


    final ShareResultListener listener;

    ShareSuccessToast(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "分享成功啦", Toast.LENGTH_SHORT).show();
    }
}
