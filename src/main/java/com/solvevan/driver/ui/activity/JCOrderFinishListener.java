/*
 * Click handler that closes the JCOrderDetailActivity it holds, ending that order detail screen.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

class JCOrderFinishListener implements View.OnClickListener{
	final JCOrderDetailActivity activity;
	JCOrderFinishListener(JCOrderDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
