/*
 * Main driver screen, holding three swipeable fragment pages (personal, home, more) in a ViewPager
 * that opens on the middle page. Page changes call updateTitleBar, which sets the status bar color
 * for each page. Every onResume restarts the push service, checks the mock-location and GPS
 * settings, and asks the server for unfinished orders; the response goes to HomePageOrderCallback.
 * showUnfinishedOrderDialog shows a dialog whose listener receives the order id and type. Pressing
 * Back needs a second press within two seconds to send the task to the background.
 */
package com.solvevan.driver.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.ui.fragment.HomeFragment;
import com.solvevan.driver.ui.fragment.HomePagerAdapter;
import com.solvevan.driver.ui.fragment.MoreFragment;
import com.solvevan.driver.ui.fragment.PersonalDataFragment;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.SessionManager;

import java.util.ArrayList;

public class HomePageActivity extends BaseActivity {
	// 鹰眼服务需要的参数
	public static LBSTraceClient traceClient = null;
	/**
	 * Static, so every instance of this activity shares the same trace client and trace.
	 */
	public static Trace trace = null;

	public ViewPager viewPager;

	// 封装fragment
	private ArrayList<Fragment> fragments;

	/**
	 * Time of the last hint-showing Back press. Starting at 0 guarantees the first press only
	 * shows the hint.
	 */
	private long lastBackPressTime = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_main_layout);
		// 注入
		ViewUtils.inject(this);

		// 1.初始化ViewPager
		initViewPager();

		// 2.初始化标题

		updateTitleBar(1);

		// 3.检查新版本
		super.checkUpdate();

	}

	/**
	 * 初始化推送服务
	 */
	public void initPush() {
		// 启动推送服务
		PushManager.getInstance().initialize(this.getApplicationContext());

	}

	/**
	 * 根据当前切换的页面更改标题栏
	 * 
	 * @param currentItem
	 */
	public void updateTitleBar(int currentItem) {
		// Pages 0 and 2 share one color and page 1 uses another; any other index leaves the status
		// bar unchanged.
		if (currentItem == 0) {
			super.setStatusBarColor(this.getResources().getColor(
					R.color.titlebar_bg));
		} else if (currentItem == 1) {
			super.setStatusBarColor(this.getResources().getColor(
					R.color.titlebar_bg2));
		} else if (currentItem == 2) {
			super.setStatusBarColor(this.getResources().getColor(
					R.color.titlebar_bg));
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		// 左侧个人页（个人）
		fragments.add(PersonalDataFragment.newInstance());
		// 主页（运营）
		fragments.add(HomeFragment.newInstance());
		// 右侧设置页
		fragments.add(MoreFragment.newInstance());
		// A fragment's position in the list is its page index (0 personal, 1 home, 2 more),
		// matching the cases in updateTitleBar.
		viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(),
				fragments));

		// 设置viewpager的初始界面为第二页
		viewPager.setCurrentItem(1);

		// 添加viewpager监听器
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Runs on every return to this screen, so push setup, the settings checks and the order
		// query are all repeated each time.
		super.onResume();
		// 初始化推送
		initPush();

		// 检查手机是否开启模拟位置功能
		AppUtils.checkMockLocation(this);

		// Gps
		AppUtils.checkGpsEnabled(this);
        
		// 查询是否有正在进行的订单
        loadProcessingOrders();
	}

	public void resetTitleBar() {
		// Only dismisses the loading indicator; the title bar is not changed here.
		this.dismissLoading();
	}

	/**
	 * 显示加载提示
	 * 
	 * @param msg
	 */
	public void showMessage(String msg) {
		// Shows msg through the same loading indicator that resetTitleBar dismisses.
		this.showLoading(msg);
	}

	// ViewPager 切换监听器
	public class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int currentIndex) {
			updateTitleBar(currentIndex);
		}

	}

	// TabHost 点击事件
	public class TabClickListener implements View.OnClickListener {
		private int pageIndex = 0;

		public TabClickListener(int i) {
			// pageIndex is the ViewPager page this tab selects, from 0 to 2.
			pageIndex = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(pageIndex);
		}
	}

	/*
	 * 返回键处理：两秒内连按两次返回键时退到后台
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the key-down of Back is handled here; every other key event gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 距上次按键超过2秒时只提示
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Moves the whole task to the background without finishing this activity.
				this.moveTaskToBack(true);
			}

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/* 查看当前司机有没有正在进行的订单 */
	private void loadProcessingOrders() {

		RequestParams params = new RequestParams();
		// The session cookie is added by hand because this raw xUtils request attaches no headers
		// on its own.
		params.addHeader("Cookie", SessionManager.cookieHeader);

		// In the xUtils constructor, 10000 is the connection timeout in milliseconds and the
		// client info string is the user agent.
		HttpUtils http = new HttpUtils(
				10000, AppUtils.getClientInfo(this));
		http.send(HttpMethod.POST,
				ApiConstants.URL_GET_PROCESSING_ORDERS, params,
				new HomePageOrderCallback(this));
	}

	// 模态对话框
	ConfirmDialog dialog;

	/**
	 * 显示有未结束订单对话框
	 * @param orderType
	 *            订单类型
	 */
	final void showUnfinishedOrderDialog(int orderId, String orderType) {
		// Each call replaces the dialog kept in the field. The listener receives the order's type
		// and id so it can act on that order.
		dialog = new ConfirmDialog(this, R.style.confirmDialog,
				R.string.unfinished_order, true, new OrderTypeDialogListener(
						this, orderType, orderId));
		dialog.show();
	}

}
