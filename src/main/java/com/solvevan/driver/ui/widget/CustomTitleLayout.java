/*
 * Title bar view that inflates its own layout in the constructor. The constructor also reads the
 * title, button texts, title color, text size and background color from XML attributes, and
 * onFinishInflate applies them once the child views are looked up. The setters change those
 * children afterwards. Several setters dereference the child fields directly, so they need
 * onFinishInflate to have run first; the null-checked ones do nothing before then.
 */
package com.solvevan.driver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevan.driver.R;

public class CustomTitleLayout extends RelativeLayout{
	private TextView title;
	private String titleText;
	private int titleTextColor;
	private float textSize;
	private TextView leftButton;
	private String leftText;
	private TextView rightButton;
	private String rightText;
	private ImageView msgIcon;
	
	private int bgColor;
	private RelativeLayout container;
	private int leftBtnBg;
	private int rightBtnBg;
	

	public CustomTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_title, this, true);
		
		// Indexes are positions in the CustomTitleLayout styleable; the colors fall back to the
		// titlebar color resources when an attribute is missing.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleLayout);  
		titleText = a.getString(0);
		titleTextColor = a.getColor(3, getResources().getColor(R.color.titlebar_textcolor)); 
		// getDimension returns pixels, turned back into sp here because the value is later passed
		// to TextView.setTextSize(float), which reads it as sp. 18 sp when the attribute is absent.
		textSize = a.hasValue(4) ? a.getDimension(4, 18) / getResources().getDisplayMetrics().scaledDensity : 18;
		rightText = a.getString(1);
		leftText = a.getString(2);
		bgColor = a.getColor(5, getResources().getColor(R.color.titlebar_bg2));
		// Returns the TypedArray to the pool; no attribute may be read after this.
		a.recycle();
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftButton = (TextView) findViewById(R.id.btn_left);
		rightButton = (TextView) findViewById(R.id.btn_right);
		title = (TextView) findViewById(R.id.tv_title);
		container = (RelativeLayout) findViewById(R.id.rl);
		msgIcon = (ImageView) findViewById(R.id.iv_msg);
		
		if(!TextUtils.isEmpty(titleText))
			setTitle(titleText);
		if(!TextUtils.isEmpty(rightText))
			setBtnRightText(rightText);
		if(!TextUtils.isEmpty(leftText))
			setBtnLeftText(leftText);
		setTitleTextColor(titleTextColor);
		setTextSize(textSize);
		setBackgroundColor(bgColor);
		// leftBtnBg and rightBtnBg are never assigned, so both are 0 here, and these calls remove
		// any background the layout gave the two buttons.
		setLeftBtnBg(leftBtnBg);
		setRightBtnBg(rightBtnBg);
	}
	
	/**
	 * 设置左按钮背景
	 * @param drawableResId
	 */
	public void setLeftBtnBg(int drawableResId){
		if(leftButton != null){
			leftButton.setBackgroundResource(drawableResId);
		}
	}
	
	/**
	 * 设置右按钮背景，为0时清除背景
	 * @param resId
	 */
	public void setRightBtnBg(int resId){
		if(rightButton != null){
			if(resId == 0)
				rightButton.setBackgroundDrawable(null);
			else 
				rightButton.setBackgroundResource(resId);
		}
	}
	
	
	/**
	 * 设置背景的颜色
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Colors only the inner container, not this view itself, and is ignored until
		// onFinishInflate has found the container.
		if(container != null){
			container.setBackgroundColor(color);
		}
	}
	
	public void setBtnRightText(String rightText){
		rightButton.setText(rightText);
	}
	
	public void setBtnLeftText(String leftText){
		leftButton.setText(leftText);
	}
	
	public void setTitle(String title){
		this.title.setText(title);
	}
	
	public void setRightText(String rightText){
		this.rightButton.setText(rightText);
	}
	
	public void setLeftText(String leftText){
		this.leftButton.setText(leftText);
	}
	
	public void setTitleTextColor(int color){
		if(title != null)
			title.setTextColor(color);
	}
	
	public void setTextSize(float textSize){
		if(title != null)
			title.setTextSize(textSize);
	}
	
	public void setLeftButtonClick(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonClick(OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}
	
	public TextView getLeftTextView(){
		return leftButton;
	}
	
	public TextView getRightTextView(){
		return rightButton;
	}
	
	public void setRightVisibility(int visibility){
		rightButton.setVisibility(visibility);
	}
	
	public void setLeftVisibility(int visibility){
		leftButton.setVisibility(visibility);
	}
	
	public ImageView getMsgIcon(){
		return msgIcon;
	}
}
