// A small stand-in for xUtils 2's OtherUtils: the device's user agent text.
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class OtherUtils {

	private OtherUtils() {
	}

	public static String getUserAgent(Context context) {
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
				+ Locale.getDefault().toString().replace('_', '-').toLowerCase(Locale.US) + "; " + Build.MODEL
				+ " Build/" + Build.ID + ")";
	}
}
