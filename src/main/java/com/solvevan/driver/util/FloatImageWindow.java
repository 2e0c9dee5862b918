/*
 * Shows a full-screen image over an activity and removes it on tap, through one shared instance.
 * show builds a FIT_XY ImageView and stores the activity, its window manager and the view in
 * fields. It then posts message 1 with a 500 ms delay to OverlayHandler, which adds the view.
 * OverlayDismissListener later removes the view through the same fields. When enabled is false,
 * show does nothing.
 */
package com.solvevan.driver.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

/** 全屏悬浮图片，点击后移除 */
public class FloatImageWindow
{
	private static FloatImageWindow instance = null;
	Context context;
	ImageView imageView;
	WindowManager windowManager;
	private boolean enabled = true;
	private Handler handler = new OverlayHandler(this, Looper.getMainLooper());

	private FloatImageWindow()
	{
	}

	public static FloatImageWindow getInstance()
	{
		synchronized (FloatImageWindow.class)
		{
			if (instance == null)
				instance = new FloatImageWindow();
		}
		return instance;
	}

	public void show(Activity activity, int overlayImage)
	{
		if (enabled)
		{
			context = activity;
			windowManager = activity.getWindowManager();
			imageView = new ImageView(activity);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(overlayImage);
			handler.sendEmptyMessageDelayed(1, 500);
			imageView.setOnClickListener(new OverlayDismissListener(this));
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
