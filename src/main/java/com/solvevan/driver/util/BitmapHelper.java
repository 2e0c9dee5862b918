package com.solvevan.driver.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.solvevan.driver.R;

public class BitmapHelper {
	private static BitmapUtils bitmapUtils;
	
	private BitmapHelper(){}

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
			bitmapUtils.a(R.drawable.ic_default_head);
			bitmapUtils.b(R.drawable.bitmap);
			bitmapUtils.a(Bitmap.Config.RGB_565);
		}
		return bitmapUtils;
	}
}
