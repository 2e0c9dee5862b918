/*
 * Runnable that ShareResultListener posts to the UI thread when a share fails. It shows a short
 * toast on the listener's activity.
 */
package com.solvevan.driver.ui.activity;

import android.widget.Toast;

class ShareFailToast implements Runnable {


    final ShareResultListener listener;

    ShareFailToast(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity,"分享失败啦", Toast.LENGTH_SHORT).show();
    }
}
