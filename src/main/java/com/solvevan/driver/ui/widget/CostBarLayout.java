/*
 * Inflates a bar with a yuan amount and add and subtract buttons that change it by 1. Each click
 * updates the label and, if a listener is set, reports the amount with 1 for add or 0 for
 * subtract.
 */
package com.solvevan.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevan.driver.R;

public class CostBarLayout extends LinearLayout implements View.OnClickListener {

	private TextView moneyTextView;
	private ImageView addButton;
	private ImageView subtractButton;
	/**
	 * Amount in yuan as a double, never below 0; the label uses Java's double formatting, for
	 * example "3.0元".
	 */
	private double money = 0;
	
	private CostBarListener costBarListener;

	public CostBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public interface CostBarListener{
		public void onCostChanged(double money, int addToSubtract);
	}

	public void setCostBarListener(CostBarListener listener) {
		this.costBarListener = listener;
	}
	
	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.cost_bar_layout, this);
		addButton = (ImageView) findViewById(R.id.btn_add);
		subtractButton = (ImageView) findViewById(R.id.btn_subtract);
		moneyTextView = (TextView) findViewById(R.id.tv_money);
		
		addButton.setOnClickListener(this);
		subtractButton.setOnClickListener(this);
		// Clicks on the amount label reach onClick but match neither id, so they do nothing.
		moneyTextView.setOnClickListener(this);
		moneyTextView.setText("0.0元");
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_subtract) {
			double newMoney = money - 1;
			// At 0 the amount stays unchanged, yet the listener below is still called with the
			// flag 0.
			if (newMoney < 0) {
				moneyTextView.setText(money + "元");
			} else {
				money = newMoney;
				moneyTextView.setText(money + "元");
			}

			if (costBarListener != null)
				costBarListener.onCostChanged(money, 0);
		} else if (v.getId() == R.id.btn_add) {
			money += 1;
			moneyTextView.setText(money + "元");
			if (costBarListener != null)
				costBarListener.onCostChanged(money, 1);
		}

	}
	
	public int getMoney(){
		// Converts to hundredths by multiplying by 100 and truncating, so 3.0 becomes 300.
		return (int) (money * 100);
	}
	
	public void reset(){
		money = 0;
		moneyTextView.setText("0.0元");
	}
}
