/*
 * Wraps Android's Toast so callers show a message with one static call. Every String variant
 * except showLong and showToastLong ends in show with LENGTH_SHORT, so the many names differ only
 * in wording, not in look or duration. The int overload passes a string resource id straight to
 * makeText, which looks the text up itself.
 */
package com.solvevan.driver.util;

import android.content.Context;
import android.widget.Toast;

/** Toast 提示工具类 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, String msg) {
		show(context, msg);
	}

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Long counterpart of showToast; it goes through showLong, so both long variants share one
	 * duration.
	 */
	public static void showToastLong(Context context, String msg) {
		showLong(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		show(context, msg);
	}

	public static void showTip(Context context, String msg) {
		show(context, msg);
	}

	public static void showWarning(Context context, String msg) {
		show(context, msg);
	}

	public static void showError(Context context, String msg) {
		show(context, msg);
	}

	public static void showErrorToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showSuccessToast(Context context, String msg) {
		show(context, msg);
	}
}
