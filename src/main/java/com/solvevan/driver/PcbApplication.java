/*
 * Application subclass that keeps the process-wide instance and starts the session manager, image
 * loader, Baidu map SDK, crash handler and cookie sync when the process starts. It also keeps in
 * memory the driver's real-time info and the current order's distance and night distance. The
 * static accessors all read the instance assigned in onCreate. Before that, getInstance and
 * getTrackRecorder return null and getContext throws.
 */
package com.solvevan.driver;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieSyncManager;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvevan.driver.entity.RealTimeInfo;
import com.solvevan.driver.util.CrashHandler;
import com.solvevan.driver.util.SessionManager;

/**
 * 应用入口：初始化公共组件，保存司机实时信息和当前订单的里程
 */
public class PcbApplication extends Application {
	/**
	 * Assigned once in onCreate; getInstance, getContext and getTrackRecorder all return it or
	 * read from it.
	 */
	private static PcbApplication instance;

	private RealTimeInfo realTimeInfo = new RealTimeInfo();

	// 当前订单的行驶里程和夜间里程，由 PCBTrackService 更新
	private int distance;
	/**
	 * Written through setNight but read through getNightDistance, so the two accessor names do not
	 * match.
	 */
	private int night;

	public static PcbApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	/**
	 * 保存里程的对象，即应用本身
	 */
	public static PcbApplication getTrackRecorder() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the initializers run, so code started by them can already reach the
		// instance.
		instance = this;
		SessionManager.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SDKInitializer.initialize(this);
		CrashHandler.getInstance().init(this);
		CookieSyncManager.createInstance(this);
	}

	public RealTimeInfo getRealTimeInfo() {
		return realTimeInfo;
	}

	public void setRealTimeInfo(RealTimeInfo realTimeInfo) {
		this.realTimeInfo = realTimeInfo;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getNightDistance() {
		return night;
	}

	public void setNight(int night) {
		this.night = night;
	}
}
