/*
 * Background service that takes periodic location fixes and posts the driver's position to the
 * server. onCreate reads the interval and minimum spacing from stored system parameters and builds
 * the client. onStartCommand schedules locateTask, which starts the client and reposts itself
 * every locateIntervalMs. A GPS or network fix with a city code stops the client until the next
 * restart, and it is uploaded only when it is at least locateSpacing from the last uploaded fix.
 */
package com.solvevan.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.LocationHelper;
import com.solvevan.driver.db.SystemParamDb;
import com.solvevan.driver.net.request.LocationReq;
import com.solvevan.driver.net.response.StringResData;

import java.util.List;

public class LocationService extends Service {

	/**
	 * Package-private so LocationRestartTask can start it; it is null until initLocationClient
	 * runs.
	 */
	LocationClient locationClient;
	/**
	 * Created on the thread that constructs the service, the main thread, so locateTask runs
	 * there; LocationRestartTask reposts through it.
	 */
	Handler handler = new Handler();

	/**
	 * The parameter normal-locate-frequency times 1000, e.g. 30 gives 30000, or
	 * ApiConstants.FIFTEEN_SECONDS_MS when that parameter is missing or 0.
	 */
	int locateIntervalMs;
	private int locateFrequency;
	/**
	 * Minimum distance between uploads; it falls back to 200 when the parameter is missing or 0.
	 */
	private int locateSpacing;


	/**
	 * 上次记录的位置
	 */
	private BDLocation lastLocation;

	/** The fix's city code, or the one LocationHelper got from the geocoder when the fix has none. */
	private String cityCode;

	public LocationReceiver listener;

	/**
	 * Kept as one shared instance so that cancelLocate removes exactly the Runnable that
	 * scheduleLocate and LocationRestartTask post.
	 */
	Runnable locateTask = new LocationRestartTask(this);

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null) {

				return;
			}

			int locType = location.getLocType();

			// 只处理网络定位和GPS定位的情况
			if (locType != BDLocation.TypeGpsLocation
					&& locType != BDLocation.TypeNetWorkLocation) {

				return;
			}

			// If both this code and LocationHelper's are null or blank, the client is not stopped
			// and keeps trying at its 5000 ms scan span.
			cityCode = location.getCityCode() != null ? location.getCityCode() : LocationHelper.getInstance().getCityCode();
			if (cityCode != null && !"".equals(cityCode.trim())) {

				// 获取到位置信息后即停止定位，由定时任务重新启动定位
				locationClient.stop();
				// The first usable fix after creation has no previous point, so it is uploaded
				// without a distance check.
				if(lastLocation != null){
					// With locateSpacing 200, a fix 150 away is dropped and lastLocation stays
					// put, so slow drift adds up until a fix reaches 200 from the last uploaded
					// point.
					double distance = calcDistance(lastLocation.getLongitude(),lastLocation.getLatitude(),location.getLongitude(),location.getLatitude());
					// 判断本次获取到位置信息与上次的位置是否在预设的范围内
					if(distance >= locateSpacing)
						uploadLocation(location);
				}else{
					uploadLocation(location);
				}
			}
		}
	}

	/**
	 * The client is rebuilt only if onCreate did not build it; scheduleLocate cancels before
	 * posting, so repeated start commands leave one pending locateTask.
	 */
	@Override
	public int onStartCommand(Intent intent , int flags ,int startId){

		if (locationClient == null) {
			initLocationClient();
		}

		// 安排定位任务
		scheduleLocate();

		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

	}

	/**
	 * Stops fixes and removes the pending locateTask so that no restart runs after destruction.
	 */
	@Override
	public void onDestroy() {

		if (locationClient != null)
			locationClient.stop();
		// 取消定位任务
		cancelLocate();
		lastLocation = null;
		super.onDestroy();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Keys not listed are ignored; a non-numeric value for either key makes Integer.parseInt
		// throw NumberFormatException, and onCreate fails.
		List<SystemParamDb> params = AppUtils.loadSystemParams(this);
		if (params != null && params.size() > 0) {

			for (SystemParamDb systemParamDb : params) {

				if ("normal-locate-frequency".equals(systemParamDb.getCfgKey())) {

					locateFrequency = Integer.parseInt(systemParamDb
							.getCfgValue());

				} else if ("normal-locate-spacing".equals(systemParamDb
						.getCfgKey())) {

					locateSpacing = Integer.parseInt(systemParamDb.getCfgValue());

				}
			}
		}

		if(locateSpacing == 0)
			locateSpacing = 200;

		if (locateFrequency != 0) {
			// The frequency is in seconds, so 20 becomes a 20000 ms handler delay.
			locateIntervalMs = locateFrequency * 1000;
		} else {
			locateIntervalMs = ApiConstants.FIFTEEN_SECONDS_MS;
		}

		initLocationClient();
	}

	/**
	 * Uses battery-saving mode, requests address information and turns simulated GPS off; the 5000
	 * ms scan span keeps the client retrying until a usable fix stops it.
	 */
	private void initLocationClient(){

		listener = new LocationReceiver();

		locationClient = new LocationClient(this);

		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setIsNeedAddress(true);
		locationClientOption.setEnableSimulateGps(false);
		locationClientOption.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms

		locationClient.setLocOption(locationClientOption);
		locationClient.registerLocationListener(listener);
	}

	private void uploadLocation(BDLocation location){

		if (location != null) {

			// lastLocation is set before sending, so spacing is measured from the last attempted
			// upload even if that request fails.
			this.lastLocation = location;

			HttpRequest<LocationReq> request = new HttpRequest<LocationReq>();
			request.setUrl(ApiConstants.URL_CURRENT_LOCATION);
			request.setMethod(HttpMethod.POST);
			request.setContentType(ApiConstants.ContentType.FORM);

			LocationReq reqData = new LocationReq();
			// cityCode is the value the receiver just resolved for this fix.
			reqData.setPoints(AppUtils.encodeLocation(cityCode, location.getLongitude(), location.getLatitude()));

			reqData.setSign(AppUtils.buildSignature(this));

			request.setRequestData(reqData);
			request.setResponseType(StringResData.class);

			ResponseCallback callback = new LocationCallback(this);

			HttpRequester httpRequester = new HttpRequester();
			httpRequester.send(request, callback, this);
		}
	}

	/**
	 * The first restart runs 3000 ms after a start command; later restarts follow locateIntervalMs
	 * through LocationRestartTask.
	 */
	private void scheduleLocate(){

		cancelLocate();
		handler.postDelayed(locateTask, 3000);
	}

	private void cancelLocate(){

		if(handler != null){
			handler.removeCallbacks(locateTask);
		}
	}

	// 计算两点间的距离
	private double calcDistance(double lon1, double lat1, double lon2,
			double lat2) {

		// LatLng takes latitude first, so the arguments are swapped back from this method's
		// longitude-first order.
		return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2,
				lon2));
	}
}
