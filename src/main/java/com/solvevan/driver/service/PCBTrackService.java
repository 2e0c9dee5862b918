/*
 * Tracks an active order: it takes high-accuracy fixes, keeps total and night distance in a
 * DistanceCalculator, and sends them with the order id to the order price endpoint, whose reply
 * OrderPriceCallback broadcasts. onCreate reads the order-specific spacing and interval parameters
 * and builds the client. onStartCommand forces the next price request, restarts the client and
 * arms updateTask. The first accepted fix rebuilds the totals from stored track points or from the
 * order's recorded values, and later fixes are added one at a time. updateOrderPrice publishes the
 * totals to PcbApplication and throttles requests, and TrackUpdateTask calls it on a timer.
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
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.DistanceCalculator;
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.db.SystemParamDb;
import com.solvevan.driver.db.TrackLocationDb;
import com.solvevan.driver.db.TrackVacuateLocationDb;
import com.solvevan.driver.net.response.OrderPriceResData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PCBTrackService extends Service {

	/**
	 * Stays null when no order was stored at creation; onStartCommand then builds it.
	 */
	private LocationClient locationClient;
	/**
	 * Loaded once in onCreate; its distance and night set the floor for the first computed totals,
	 * while other paths re-read the order through AppUtils.getOrder.
	 */
	private OrderDB order;

	/**
	 * Used as the client's scan span in ms: the parameter times 1000, e.g. 3 gives 3000, or 5000
	 * when the parameter is missing or 0.
	 */
	private int orderLocateFrequency;
	/**
	 * Minimum distance growth between price requests that are neither forced nor from the timer;
	 * 200 when the parameter is missing or 0.
	 */
	private int orderLocateSpacing;
	/**
	 * Delay of updateTask in ms: the parameter times 60*1000, so 2 gives 120000, or
	 * ApiConstants.ONE_MINUTE_MS when it is missing or 0.
	 */
	int orderLocateTimeSpacing;

	public TrackLocationReceiver listener;
	
	/**
	 * Null when no order was stored at creation; the save tasks feed it on the executor thread,
	 * and the receiver and TrackUpdateTask read its totals.
	 */
	DistanceCalculator trackProgress;
	
	/**
	 * True only when onCreate found an order; the first accepted fix clears it and rebuilds the
	 * totals.
	 */
	private boolean firstLocate = false;
	
	/**
	 * Set once the first fix has settled the totals; live fixes are added to trackProgress only
	 * after that.
	 */
	private boolean priceSynced = false;

	/**
	 * Total at the last TrackVacuateLocationDb save; with distanceUpdateStep 500, a total going
	 * from 1000 to 1400 saves nothing, and 1500 saves a point.
	 */
	private int lastDistance = 0;
	private int distanceUpdateStep = 500;
	
	/**
	 * Distance sent in the last price request; the spacing check measures growth from it.
	 */
	private int lastUpdateDistance = 0;
	
	/**
	 * Set by each start command so that the next updateOrderPrice call sends whatever the spacing;
	 * it is cleared once a request is built.
	 */
	private boolean forceUpdate ;

	Handler handler = new Handler();
	/**
	 * One shared instance so cancelUpdate can remove its pending posts.
	 */
	Runnable updateTask = new TrackUpdateTask(this);
	
	/**
	 * Replaced by a new single-thread pool on every non-null fix, and shut down after a batch of
	 * save tasks is queued.
	 */
	private ExecutorService executor ;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {

	}

	/**
	 * stop then start restarts the client even if it was already running, so each start command
	 * begins with fresh fixes.
	 */
	@Override
	public int onStartCommand(Intent intent , int flags ,int startId){

		scheduleUpdate();
		forceUpdate = true;

		if(locationClient == null)
			initLocationClient();

		locationClient.stop();
		locationClient.start();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Stops fixes and removes pending updateTask posts so that no timer request follows
	 * destruction.
	 */
	@Override
	public void onDestroy() {

		if (locationClient != null)
			locationClient.stop();
		cancelUpdate();
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		order = AppUtils.getOrder(this);

		// Without an order, trackProgress stays null and firstLocate false, so fixes are only
		// written to TrackLocationDb if an order appears later.
		if (order != null) {

			trackProgress = new DistanceCalculator(order.getStartTime());
			
			firstLocate = true;

			List<SystemParamDb> params = AppUtils.loadSystemParams(this);
			if (params != null && params.size() > 0) {

				for (SystemParamDb systemParamDb : params) {

					if ("order-locate-spacing".equals(systemParamDb.getCfgKey())) {

						orderLocateSpacing = Integer.parseInt(systemParamDb
								.getCfgValue());

					} else if ("order-locate-frequency".equals(systemParamDb
							.getCfgKey())) {

						orderLocateFrequency = Integer.parseInt(systemParamDb
								.getCfgValue());

					}else if("order-locate-time-spacing".equals(systemParamDb.getCfgKey())){

						orderLocateTimeSpacing = Integer.parseInt(systemParamDb
								.getCfgValue());
					}
				}
			}

			if(orderLocateSpacing == 0)
				orderLocateSpacing = 200;

			if(orderLocateFrequency == 0)
				orderLocateFrequency = 5000;
			else
				orderLocateFrequency = orderLocateFrequency * 1000;

			if(orderLocateTimeSpacing == 0)
				orderLocateTimeSpacing = ApiConstants.ONE_MINUTE_MS;
			else
				orderLocateTimeSpacing = orderLocateTimeSpacing * 60 * 1000;

			initLocationClient();
		}
	}

	/**
	 * Uses orderLocateFrequency as the scan span, so it must run after onCreate has converted that
	 * value to ms; GPS is on and device direction is requested.
	 */
	private void initLocationClient(){

		listener = new TrackLocationReceiver();

		locationClient = new LocationClient(this);

		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClientOption.setOpenGps(true);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setScanSpan(orderLocateFrequency);// 设置发起定位请求的间隔时间
		locationClientOption.setIsNeedAddress(true);
		locationClientOption.setNeedDeviceDirect(true);
		locationClient.setLocOption(locationClientOption);
		locationClient.registerLocationListener(listener);
	}

	public class TrackLocationReceiver implements BDLocationListener {

		// 外部服务实例，供定位任务访问里程计算器
		final PCBTrackService service = PCBTrackService.this;

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null) {

				return;
			}
			
			// A fresh pool is needed because each batch below ends with shutdown, and a shut-down
			// pool accepts no new tasks.
			executor = Executors.newFixedThreadPool(1);
			
			int locType = location.getLocType();

			 //只处理网络定位和GPS定位的情况
			if (locType != BDLocation.TypeGpsLocation
					&& locType != BDLocation.TypeNetWorkLocation) {

				return;
			}

			// Fixes with a radius of 200 or more are dropped: they are neither stored nor counted.
			if(location.getRadius() < 200){
				
				TrackLocationDb trackLocation = new TrackLocationDb();
				trackLocation.setAltitude(location.getAltitude());
				trackLocation.setLatitude(location.getLatitude());
				trackLocation.setLocType(location.getLocType());
				trackLocation.setLongitude(location.getLongitude());
				trackLocation.setRadius(location.getRadius());
				trackLocation.setSatelliteNumber(location.getSatelliteNumber());
				trackLocation.setSpeed(location.getSpeed());
				trackLocation.setTime(location.getTime());
				
				// With no current order there is no id to attach, so the fix is discarded.
				if(AppUtils.getOrder(PCBTrackService.this) == null)
					return;
				trackLocation.setOrderId(AppUtils.getOrder(PCBTrackService.this).getOrderId());

				DbUtils dbUtils = DbUtils.create(PCBTrackService.this);
				try {
					// A database failure is only printed, and processing goes on with the
					// in-memory totals.
					dbUtils.save(trackLocation);
				} catch (DbException e) {
					e.printStackTrace();
				}

				if (firstLocate) {
					
					firstLocate = false;

					// 保存初始定位点
					saveTrackLocation(location);
				
					// 将本地已记录的定位点加入里程计算器
					List<TrackLocationDb> storedLocations = AppUtils.loadTrackLocations(
							PCBTrackService.this, AppUtils.getOrder(PCBTrackService.this).getDate());
				
					if(storedLocations != null && storedLocations.size() > 0){
						
						for (TrackLocationDb trackLocationDb : storedLocations) {
						
							// A single thread runs the tasks in queue order, so points reach
							// trackProgress in the order the list returns them.
							executor.execute(new TrackLocationSaveTask( this,trackLocationDb));
						}
						
						// shutdown lets the queued tasks finish; the loop below polls every 200 ms
						// and blocks this callback until all have run, so the totals are complete
						// before they are read.
						executor.shutdown();
						
						while(true){
							if(executor.isTerminated()){
								break;
							}
							
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}else{
						// With no stored points, the order's recorded distance and night become
						// the totals and are reported; the return skips updateDistance and the
						// floor check.
						trackProgress.totalDistance = order.getDistance();
						trackProgress.nightDistance = order.getNight();
						
						updateOrderPrice((int)trackProgress.totalDistance,(int)trackProgress.nightDistance,false);
						priceSynced = true;
						
						return;
					}
					
					// Passes the current epoch time in seconds, the same kind of value the save
					// tasks set on each point.
					trackProgress.updateDistance(System.currentTimeMillis() / 1000);
					
					// 计算得到的距离小于订单已记录的距离时，以订单记录为准
					if(trackProgress.totalDistance < order.getDistance()){
						// If the replay yields 800 but the order records 1000, the totals take the
						// order's 1000 and its night value, so the reported distance does not drop
						// below the order's record after a restart.
						trackProgress.totalDistance = order.getDistance();
						trackProgress.nightDistance = order.getNight();
					}
					
					// 更新订单金额
					updateOrderPrice((int)trackProgress.totalDistance,(int)trackProgress.nightDistance,false);
					
					// 标记已同步订单金额到服务端
					priceSynced = true;
					
				} else if (priceSynced){ // 向服务端同步新的订单金额
					
					// The live fix is added on the executor and awaited, so the totals read next
					// include it.
					executor.execute(new LiveLocationSaveTask( this,location));
					
					executor.shutdown();
						
					while(true){
						if(executor.isTerminated()){
							break;
						}
						
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					int distance = (int)trackProgress.totalDistance;
					int night = (int)trackProgress.nightDistance;
					// 更新订单金额
					updateOrderPrice(distance,night,false);
					
					// The price update above runs for every live fix; a TrackVacuateLocationDb
					// point is saved only once the total has grown by distanceUpdateStep since the
					// last save.
					if(distance - lastDistance < distanceUpdateStep)
						return;
					
					lastDistance = distance;
					
					// 记录轨迹点至本地数据库
					saveTrackLocation(location);
				}
			}
		}
	}

	/**
	 * Copies the fix into a TrackVacuateLocationDb row tagged with the current order id; it is
	 * called only for the first fix and at distanceUpdateStep intervals, unlike the per-fix
	 * TrackLocationDb save.
	 */
	private void saveTrackLocation(BDLocation location) {

		TrackVacuateLocationDb trackLocation = new TrackVacuateLocationDb();
		trackLocation.setAltitude(location.getAltitude());
		trackLocation.setLatitude(location.getLatitude());
		trackLocation.setLocType(location.getLocType());
		trackLocation.setLongitude(location.getLongitude());
		trackLocation.setRadius(location.getRadius());
		trackLocation.setSatelliteNumber(location.getSatelliteNumber());
		trackLocation.setSpeed(location.getSpeed());
		trackLocation.setTime(location.getTime());
		trackLocation.setOrderId(AppUtils.getOrder(this).getOrderId());

		DbUtils dbUtils = DbUtils.create(this);
		try {
			dbUtils.save(trackLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * fromTimer skips the spacing check, and forceUpdate does the same once after a
	 * start command. Application distance and night are set on every call, even when no request is
	 * sent.
	 */
	final void updateOrderPrice(int distance,int night,boolean fromTimer){
	
		PcbApplication.getInstance().setDistance(distance);
		PcbApplication.getInstance().setNight(night);
		
		// 按照设定的间隔保存
		if(!fromTimer && !forceUpdate && distance - lastUpdateDistance < orderLocateSpacing)
			return;
		
		// Resets the timer so that the next timer request comes orderLocateTimeSpacing after this
		// send; e.g. with spacing 200 and 1000 last sent, a total of 1150 returns above and 1200
		// sends.
		scheduleUpdate();
		
		lastUpdateDistance = distance;
		
		forceUpdate = false;
		
		HttpRequest request = new HttpRequest();
		
		String url = ApiConstants.URL_UPDATE_ORDER_PRICE + "?";
		// The order is re-read here, so one must still be stored; id, distance and night go in the
		// query string of a POST.
		request.setUrl(url + "orderId=" + AppUtils.getOrder(PCBTrackService.this).getOrderId() + "&distance=" + distance + "&night=" +  night);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		
		request.setResponseType(OrderPriceResData.class);
		
		ResponseCallback callback = new OrderPriceCallback(this);
		
		HttpRequester httpRequester = new HttpRequester();
		
		httpRequester.send(request, callback,this);
	}
	
	/**
	 * Removes every pending post of updateTask, then posts it again to run orderLocateTimeSpacing
	 * ms from now.
	 */
	private void scheduleUpdate(){
		
		cancelUpdate();
		handler.postDelayed(updateTask,orderLocateTimeSpacing);
	}
	
	private void cancelUpdate(){
		
		if(handler != null){
			handler.removeCallbacks(updateTask);
		}
	}
}
