/*
 * Plain horizontal ProgressBar fixed in indeterminate mode, built with the framework horizontal
 * style as defStyleAttr. The start and stop methods only toggle visibility, and stop uses
 * INVISIBLE, so the bar keeps its layout space.
 */
package com.solvevan.driver.ui.widget.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 不确定进度的横条：progressiveStart 显示，progressiveStop 隐藏
 */
public class SmoothProgressBar extends ProgressBar {

	public SmoothProgressBar(Context context) {
		this(context, null);
	}

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(true);
	}

	public void progressiveStart() {
		setVisibility(View.VISIBLE);
	}

	public void progressiveStop() {
		setVisibility(View.INVISIBLE);
	}
}
