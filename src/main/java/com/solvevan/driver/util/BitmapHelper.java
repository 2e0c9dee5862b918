/*
 * Lazily creates one shared xUtils BitmapUtils with default loading and failure images and RGB_565
 * decoding, and returns that same instance on every call.
 */
package com.solvevan.driver.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.solvevan.driver.R;

public class BitmapHelper {
	private static BitmapUtils bitmapUtils;
	
	private BitmapHelper(){}

	public static BitmapUtils getBitmapUtils(Context context) {
		// Only the first caller's context builds it; later contexts are ignored.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadingImage(R.drawable.ic_default_head);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.bitmap);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
		return bitmapUtils;
	}
}
