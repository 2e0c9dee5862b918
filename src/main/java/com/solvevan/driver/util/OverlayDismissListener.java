/*
 * Tap handler that removes the overlay view from the window manager FloatImageWindow.show stored,
 * reading both fields at click time.
 */
package com.solvevan.driver.util;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener
{
	final FloatImageWindow owner;

	OverlayDismissListener(FloatImageWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.windowManager.removeView(owner.imageView);
	}
}
