/*
 * Wraps one Baidu LocationClient in a lazily created singleton that reports a city code and
 * position to the most recent LocationCallback. locate either replays the cached fix and city code
 * or starts the client and requests a fix. LocationReceiver stops the client on the first fix and
 * stores it. It reports the fix directly when it carries a city code; otherwise it sends a
 * reverse-geocode request, whose reply CityCodeCallback handles through the package-visible
 * fields. Only one callback is kept, so a second locate before a fix arrives replaces the first
 * caller.
 */
package com.solvevan.driver.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.CityIdResData;

public class LocationHelper {
	LocationClient locationClient = null;
	private BDLocationListener locationListener = new LocationReceiver();
	LocationCallback callback = null;
	BDLocation lastLocation = null;
	int retryCount = 0;
	String cityCode;

	private long lastLocateTime;
	/**
	 * 节流：30秒内只允许一次定位
	 */
	public boolean isThrottled() {
		// Returning false also stamps the time, so calls at 0 s, 20 s and 31 s give false, true,
		// false; lastLocateTime starts at 0, so the first call is never throttled.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastLocateTime < 30*1000) {	//半分钟内不允许二次定位
			return true;
		}
		lastLocateTime = currentTime;
		return false;
	}

	private static LocationHelper instance = null;
	private LocationHelper(){
		if(locationClient == null) {
			initClient();
		}
	}

	public static synchronized LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	private void initClient() {
		locationClient = new LocationClient(PcbApplication.getContext());
		configureClient();
	}

	private void configureClient(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 电池节能定位
		option.setCoorType("bd09ll");// 百度经纬度坐标系
		option.setScanSpan(5000);// 定位间隔5000毫秒
		option.setIsNeedAddress(true);// 定位到地址
		option.setNeedDeviceDirect(true);// 返回设备朝向
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
	}

	public void locate(LocationCallback callback, boolean force) {
		this.callback = callback;

		// The cache is replayed only within 30 s of the last stamped locate. isThrottled runs only
		// when a fix and city code exist, so the stamp is touched only then, and a null callback
		// falls through to a real request.
		if (!force && lastLocation != null && cityCode != null && isThrottled() && callback != null) {
			callback.onLocationResult(cityCode, lastLocation.getLatitude(),
					lastLocation.getLongitude(), lastLocation.getAddrStr(),
					lastLocation);
		} else {
			if(locationClient == null){
				initClient();
			}
			if(!locationClient.isStarted()){
				locationClient.start();
			}
			if(locationClient != null && locationClient.isStarted()){
				locationClient.requestLocation();
			}
		}
	}

	/** The city code of the last fix, from the fix or from the geocoder. */
	public String getCityCode() {
		return cityCode;
	}

	public void stopLocating() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * 通过逆地理编码将经纬度坐标转换为cityCode
	 * @param location 形如 "纬度,经度"
	 */
	public void reverseGeocode(String location){
		HttpRequest<CityIdResData> request = new HttpRequest<CityIdResData>();
		request.setUrl(ApiConstants.URL_BAIDU_GEOCODER + location);
		request.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
		request.setResponseType(CityIdResData.class);
		request.setContentType(ApiConstants.ContentType.FORM);

		ResponseCallback callback = new CityCodeCallback(this);
		new HttpRequester().send(request, callback, PcbApplication.getContext());
	}
	public interface LocationCallback {
		void onLocationResult(String cityCode, double latitude,
				double longitude, String address, BDLocation bdLocation);
	}

	/**
	 * 定位回调
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}

			// Stopping on the first fix makes each locate a single-shot request, even though the
			// scan span is 5000 ms.
			stopLocating();
			lastLocation = location;

			// 没有cityCode时通过逆地理编码获取
			String cityCode = location.getCityCode();
			if (cityCode == null || "".equals(cityCode.trim())) {
				reverseGeocode(location.getLatitude() + "," + location.getLongitude());
			} else {
				if (callback != null) {
					LocationHelper.this.cityCode = cityCode;
					callback.onLocationResult(cityCode, location.getLatitude(),
							location.getLongitude(), location.getAddrStr(), location);
				}
			}
		}
	}
}
