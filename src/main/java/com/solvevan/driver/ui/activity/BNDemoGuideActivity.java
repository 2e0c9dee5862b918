/*
 * Hosts the Baidu turn-by-turn guidance view opened from order navigation. onCreate builds the
 * view through BNRouteGuideManager and reads the "routePlanNode" extra. Lifecycle callbacks, back
 * presses and configuration changes are forwarded to the manager, and showRoutePlanMarker draws
 * the node as a custom layer item.
 */
package com.solvevan.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.solvevan.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 诱导界面
 * 
 */
public class BNDemoGuideActivity extends Activity {
	private BNRoutePlanNode routePlanNode = null;

	static final int MSG_REFRESH = 1;
	static final int MSG_CHECK_ROUTE = 2;
	static final int MSG_CLOSE_GUIDE = 3;
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHandler();
		int version = Build.VERSION.SDK_INT;

		View contentView;
		// If the manager returns a null view, the activity is left without content.
		contentView = BNRouteGuideManager.getInstance().onCreate(this, new BNavigationListener(this));// 普通导航页面
		if (contentView != null) {
			setContentView(contentView);
		}
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if(extras != null){
				routePlanNode = (BNRoutePlanNode)extras.getSerializable("routePlanNode");
			}
		}
		
	}

	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		if (handler != null) {
			// Each resume queues MSG_REFRESH to run two seconds later on the handler built in
			// onCreate.
			handler.sendEmptyMessageDelayed(MSG_REFRESH, 2000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}


	@Override
	protected void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back is handled by the guide manager alone; super.onBackPressed is not called, so the
		// activity is not closed here.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	final void showRoutePlanMarker(){
    	List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
    	// Without a node no item is set, but the custom layer is still switched on.
    	if(this.routePlanNode!=null){
    		items.add(new BNRouteGuideManager.CustomizedLayerItem(
    				this.routePlanNode.getLongitude(), 
    				this.routePlanNode.getLatitude(), 
    				this.routePlanNode.getCoordinateType(), 
    				getResources().getDrawable(R.drawable.ic_launcher),
    				1));
    		BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
    	}
    	BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }
	 
    private void initHandler() {
		if (handler == null) {
			// Created only once and bound to the main looper.
			handler = new NavigationHandler(this, this.getMainLooper());
		}
	}

}
