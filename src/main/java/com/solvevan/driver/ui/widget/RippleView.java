/*
 * TextView that paints a growing circle from the touch point while it is pressed. On down,
 * onTouchEvent records the point and resets the radius, and on up or cancel it clears the pressed
 * flag. onDraw then grows the radius by a tenth of the view's diagonal each frame and reposts
 * itself every 16 ms until the diagonal is reached.
 */
package com.solvevan.driver.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时从触点扩散一圈半透明波纹的文本按钮
 */
public class RippleView extends TextView {
	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float rippleX;
	private float rippleY;
	private float rippleRadius;
	private boolean pressedDown;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ripplePaint.setColor(0x33FFFFFF);
		// Clickable, so the parent handler accepts ACTION_DOWN and the later move, up and cancel
		// events keep arriving.
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rippleX = event.getX();
			rippleY = event.getY();
			rippleRadius = 0;
			pressedDown = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressedDown = false;
			invalidate();
			break;
		}
		// The parent's handling still runs, so click listeners fire as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressedDown) {
			float maxRadius = (float) Math.hypot(getWidth(), getHeight());
			if (rippleRadius < maxRadius) {
				// E.g. a 300x400 view has a diagonal of 500, giving a step of 50, so ten frames
				// reach full size.
				rippleRadius += maxRadius / 10;
				postInvalidateDelayed(16);
			}
			canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
		}
	}
}
