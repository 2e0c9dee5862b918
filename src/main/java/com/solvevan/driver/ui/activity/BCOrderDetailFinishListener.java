/*
 * Click handler that closes the BCOrderDetailActivity it was built with, ending that screen.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class BCOrderDetailFinishListener implements View.OnClickListener {
	final BCOrderDetailActivity activity;

	BCOrderDetailFinishListener(BCOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
