/*
 * Runnable that shows a long toast with the message held in NaviInitCallback's stateHolder. The
 * text is read when run executes, not when the notifier is built.
 */
package com.solvevan.driver.util;

import android.app.Activity;
import android.widget.Toast;

/** 在界面线程提示百度导航 key 校验失败的信息 */
class AuthFailureNotifier implements Runnable {
	final NaviInitCallback callback;
	private final Activity activity;

	AuthFailureNotifier(NaviInitCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, callback.stateHolder.authFailureMessage, Toast.LENGTH_LONG).show();
	}
}
