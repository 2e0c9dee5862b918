/*
 * Runnable that ShareResultListener posts to the UI thread when a share is cancelled. It shows a
 * short toast on the listener's activity.
 */
package com.solvevan.driver.ui.activity;

import android.widget.Toast;

class ShareCancelToast implements Runnable {


    final ShareResultListener listener;

    ShareCancelToast(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity,"分享取消了", Toast.LENGTH_SHORT).show();
    }
}
