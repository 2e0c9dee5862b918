/*
 * Welcome screen with a five-step countdown before the home page. A message 0 is posted to
 * CountdownHandler one second after creation. tickCountdown opens HomePageActivity and closes this
 * screen when the count reaches zero. If a stored LoadPage has a non-empty URL, tapping the
 * background opens it through OpenWebViewListener.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.db.LoadPage;
import com.solvevan.driver.util.AppUtils;

public class WelcomeActivity extends BaseActivity {

	@ViewInject(R.id.rl_bg)
	private RelativeLayout bg;

	@ViewInject(R.id.tv_time)
	TextView timeTV;

	Animation textAnimation;
	
	private int countdown = 5;

	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);

		ViewUtils.inject(this);

		textAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
		handler.sendEmptyMessageDelayed(0, 1000);
		
		LoadPage loadPage = AppUtils.getLoadPage(this);
		if(loadPage != null){
			final String url = loadPage.getUrl();
			if(!TextUtils.isEmpty(url)){
				bg.setOnClickListener(new OpenWebViewListener(this, url));
			}
		}
		
	}

	/**
	 * Returns the remaining count. Starting from 5, the fifth call returns 0 and navigates;
	 * further calls go negative without navigating again.
	 */
	final int tickCountdown() {
		countdown--;
		if(countdown == 0){
			Intent intent = new Intent(this, HomePageActivity.class); 
			startActivity(intent);
			finish();
		}
		return countdown;
	}
}
