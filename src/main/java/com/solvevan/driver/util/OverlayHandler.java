/*
 * Runs on the main looper. On message 1, posted by FloatImageWindow.show, it attaches the owner's
 * imageView to the stored window manager as a screen-sized, top-left, RGBA_8888 window using the
 * view_anim animations. It reads the owner's context, imageView and windowManager fields, so show
 * must have set them first.
 */
package com.solvevan.driver.util;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.solvevan.driver.R;

class OverlayHandler extends Handler
{
	final FloatImageWindow owner;

	OverlayHandler(FloatImageWindow owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.width = ScreenUtil.getScreenWidth(owner.context);
			layoutParams.height = ScreenUtil.getScreenHeight(owner.context);
			layoutParams.windowAnimations = R.style.view_anim;
			owner.windowManager.addView(owner.imageView, layoutParams);
		}
	}
}
